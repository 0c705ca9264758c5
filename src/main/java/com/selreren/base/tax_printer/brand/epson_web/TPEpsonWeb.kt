/*
 * Prints or runs a device action for one detail object. print shows loading, sends a status query,
 * turns the detail into a request through TPEpsonWebSource and sends it. It then either toasts a
 * type-specific success and calls printSuccess, or builds a type-specific message for printerFail.
 * tryResetPrinter wraps a reset and a retry of print behind a confirmation dialog.
 */
package com.selreren.base.tax_printer.brand.epson_web

import android.view.Gravity
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_dialog.usage.dialog
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_resource.getter.getStringX
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.R
import com.selreren.base.model.bill.CloudBillDetailBean
import com.selreren.base.model.printer.OpenMoneyBoxBean
import com.selreren.base.model.printer.PrintDayPrimaryBean
import com.selreren.base.model.printer.TaxPrinterResponseBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.base.tax_printer.brand.base.TPBase
import kotlinx.coroutines.GlobalScope

class TPEpsonWeb : TPBase() {

    override suspend fun print(
        detail: Any?,
        printSuccess: (TaxPrinterResponseBean) -> Unit,
        printerFail: (String) -> Unit
    ) {
        // Any exception from the status query, the null check, the conversion or the send lands in
        // the catch, so exactly one callback runs.
        try {
            loading()
            // The reply is not inspected, so this step matters here only when it throws.
            PrinterChecker.checkPrinterStatus()
            // A null detail throws at detail!!, and the catch reports it with the generic reason.
            val source = TPEpsonWebSource().setData(detail!!)
            val data = TPEpsonWebRequest().sendData(source)
            dismissLoading()
            // Detail types outside these four get no toast but still reach printSuccess.
            if (detail is CloudBillDetailBean) {
                toast(getStringX(R.string.printer_tax_print_success))
            } else if (detail is TotemOrderDetailBean) {
                toast(getStringX(R.string.printer_tax_print_success))
            } else if (detail is PrintDayPrimaryBean) {
                toast(getStringX(R.string.day_primary_success))
            } else if (detail is OpenMoneyBoxBean) {
                toast(getStringX(R.string.open_money_box_success))
            }
            printSuccess(data)
        } catch (e: Exception) {
            // Loading is dismissed here too, because the throw can come before the dismiss in the
            // try.
            dismissLoading()
            var errorMessage = if (detail is OpenMoneyBoxBean) {
                getStringX(R.string.open_money_box_fail)
            } else if (detail is PrintDayPrimaryBean) {
                getStringX(R.string.print_day_primary_fail)
            } else {
                // Any other detail, null included, gets the generic reason filled with e.message,
                // which can itself be null.
                String.format(getStringX(R.string.tax_print_error_reason_p), e.message)
            }
            printerFail(errorMessage)
        }
    }

    // Asks the user whether to reset the printer; on confirm resets it and retries the print.
    private fun tryResetPrinter(
        errorMessage: String, detail: Any?,
        printSuccess: (TaxPrinterResponseBean) -> Unit,
        printerFail: (String) -> Unit
    ) {
        // The dialog is not cancelable, so it ends only through confirm or decline, and declining
        // reports the original error.
        dialog("", String.format(getStringX(R.string.printer_status_error_p), errorMessage), positiveCall = {
            GlobalScope.launchInMain {
                try {
                    PrinterChecker.resetPrinter()
                    // The retry passes the same callbacks, and print catches its own exceptions,
                    // so this catch mostly handles a failed reset.
                    print(detail, printSuccess, printerFail)
                } catch (e: Exception) {
                    printerFail(errorMessage)
                }
            }
        }, negativeCall = {
            printerFail(errorMessage)
        }, cancelable = false, gravity = Gravity.CENTER)
    }
}
