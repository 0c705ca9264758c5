/*
 * Sends a detail object to the configured tax printer, either through callbacks or as a suspending
 * call. The callback form launches setDevice on the IO dispatcher in GlobalScope. setDevice fails
 * when TaxPrinterConstant.taxPrinter is null, hands EPSON_WEB printers to TPEpsonWeb, and
 * otherwise shows a toast and fails. The suspend form wraps the callback form: success becomes the
 * returned bean, and a failure message becomes an IllegalStateException.
 */
package com.selreren.base.tax_printer

import com.ixlanor.module_resource.getter.getStringX
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.R
import com.selreren.base.constant.TaxPrinterConstant
import com.selreren.base.model.printer.TaxPrinterResponseBean
import com.selreren.base.model.tax_printer.SupportedTaxPrinter
import com.selreren.base.tax_printer.brand.epson_web.TPEpsonWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaxPrinter {

    suspend fun print(detail: Any): TaxPrinterResponseBean? {
        // The isActive checks skip resuming once the coroutine is cancelled or already resumed,
        // because resuming a second time throws.
        return suspendCancellableCoroutine { continuation ->
            print(detail, {
                if (continuation.isActive) {
                    continuation.resume(it)
                }
            }, {
                if (continuation.isActive) {
                    continuation.resumeWithException(IllegalStateException(it))
                }
            })
        }
    }

    fun print(
        detail: Any,
        printSuccess: ((TaxPrinterResponseBean) -> Unit),
        printerFail: (String) -> Unit
    ) {
        // GlobalScope is not tied to the caller, so cancelling the suspending caller does not stop
        // the print job.
        GlobalScope.launch(Dispatchers.IO) {
            setDevice(detail, printSuccess, printerFail)
        }
    }

    private suspend fun setDevice(
        detail: Any,
        printSuccess: ((TaxPrinterResponseBean) -> Unit),
        printerFail: (String) -> Unit
    ) {
        if (TaxPrinterConstant.taxPrinter == null) {
            return printerFail(R.string.because_no_tax_printer.getStringX())
        }

        if (TaxPrinterConstant.taxPrinter!!.brand == SupportedTaxPrinter.EPSON_WEB) {
            TPEpsonWeb().print(detail, printSuccess, printerFail)
        } else {
            // Other brands show a toast and report the failure through printerFail.
            R.string.printer_not_set_tax_print_or_unsupport.getStringX().toast()
            printerFail(R.string.printer_not_set_tax_print_or_unsupport.getStringX())
        }
    }
}
