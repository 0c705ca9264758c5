/*
 * Prints to a built-in thermal printer through the PrintUtil SDK. print runs a fixed sequence:
 * open and configure the device, setData, then transData, which suspends until the SDK's print
 * callback reports a state code. A failure at any step becomes a failed PrintResult carrying an
 * ExceptionCode. The device is closed whether printing succeeds or fails.
 */
package com.ixlanor.module_thermal_printer.core.device.lcprinter

import android.bld.PrintManager
import android.content.Context

import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.device.lcprinter.lc_sdk.PrintUtil
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

internal class LCBuiltInPrinter(
    data: TPCustomDataAbs,
    printPreferences: PrintPreferences
) : ILocalPrinter(data, true, printPreferences) {

    /**
     * A PrintErrorException keeps its own code, and any other exception maps to UNKNOWN_ERROR; a
     * null message falls back to the default text.
     */
    override suspend fun print(): PrintResult =
        try {
            connectPrinter()
            checkPrinterState()
            setData()
            transData()
            PrintResult(true)
        } catch (e: PrintErrorException) {
            PrintResult(false, e.code, e.message ?: "unknown error for printer")
        } catch (e: Exception) {
            PrintResult(
                false,
                ExceptionCode.UNKNOWN_ERROR,
                e.message ?: "unknown error for printer"
            )
        } finally {
            PrintUtil.close()
        }

    /**
     * Any exception while opening or configuring is rethrown as CONNECT_PRINTER_ERROR, and the
     * original message is dropped.
     */
    private fun connectPrinter() =
        try {
            PrintUtil.getInstance(PConstant.context)
            PrintUtil.open()
            PrintUtil.printEnableMark(false)
            PrintUtil.printConcentration(25)
        } catch (e: Exception) {
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR)
        }

    /**
     * Turns the SDK callback into a suspending call. State code 0 resumes normally. Any other code
     * fails with TRANSFERRING_DATA_ERROR and the matching enum name as its message; an unlisted
     * code such as 0x42 gives a null message.
     */
    private suspend fun transData() = suspendCancellableCoroutine<Unit> { cont ->
        try {
            val listener = object : PrintUtil.PrinterBinderListener {
                override fun onPrintCallback(stateCode: Int) {
                    // The listener unregisters itself on its first callback, so a later callback
                    // cannot reach this finished continuation.
                    PrintUtil.removePrintListener(this)
                    // Skips resuming a continuation that was already cancelled.
                    if (cont.isActive) {
                        if (stateCode == LCPrinterStateErrorCode.ERROR_NO_ERROR.code) {
                            cont.resume(Unit)
                        } else {
                            val error =
                                LCPrinterStateErrorCode.fromCode(stateCode)
                            cont.resumeWithException(
                                PrintErrorException(
                                    ExceptionCode.TRANSFERRING_DATA_ERROR,
                                    error?.name
                                )
                            )
                        }
                    }
                }

                override fun onVersion(version: String?) {
                }
            }
            // The listener is registered before start, so a callback fired as soon as printing
            // begins is not missed.
            PrintUtil.setPrintEventListener(listener)
            PrintUtil.start()
        } catch (e: Exception) {
            if (cont.isActive) {
                cont.resumeWithException(
                    PrintErrorException(
                        ExceptionCode.TRANSFERRING_DATA_ERROR,
                        e.message
                    )
                )
            }
        }
    }

    /**
     * Fixed 384-pixel paper width.
     */
    override fun getPaperWidthPx(): Int = PaperWidthType.W_384.width


    private fun checkPrinterState() {
        // do nothing
    }

    companion object {
        /**
         * Returns true only when PrintManager yields a non-null default instance; any exception
         * counts as false.
         */
        internal fun isLCPrinter(context: Context): Boolean {
            try {
                val printManager = PrintManager.getDefaultInstance(context)
                val printer = printManager
                if (printer != null) {
                    return true
                } else {
                    return false
                }
            } catch (e: Exception) {
                return false
            }
        }
    }
}
