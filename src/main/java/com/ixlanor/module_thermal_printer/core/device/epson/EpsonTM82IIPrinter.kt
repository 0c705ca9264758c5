/*
 * Prints one job on a networked Epson printer through the ePOS2 SDK. It runs a fixed sequence on a
 * single Printer instance: create it, connect over TCP to the given address, read its status, call
 * setData, then send the data and wait for the result callback. Each step reports failure by
 * throwing PrintErrorException, and print turns that into a failed PrintResult carrying the step's
 * error code. Once the instance exists, it is always disconnected and its command buffer cleared,
 * whether or not the job succeeded.
 */
package com.ixlanor.module_thermal_printer.core.device.epson

import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.epson.epos2.Epos2Exception
import com.epson.epos2.printer.Printer
import com.epson.epos2.printer.PrinterStatusInfo
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EpsonTM82IIPrinter(private val printerIp: String?, data: TPCustomDataAbs, printPreferences: PrintPreferences) :
    ILocalPrinter(data = data, isBuildIn = false, printPreferences = printPreferences) {

    /**
     * setPrinter assigns this on each print call. Because it is lateinit, the finally block can
     * test isInitialized and skip cleanup when construction failed.
     */
    internal lateinit var epsonPrinter: Printer

    /**
     * The steps must run in this order, because each one relies on epsonPrinter as the step before
     * left it. For example, the status is only meaningful after connect.
     */
    override suspend fun print(): PrintResult {
        return try {
            // Set Printer
            setPrinter()
            // Connect Printer
            connectPrinter()
            // Check State Printer
            checkPrinterState()
            // Set Data
            setData()
            // Transfer Data
            transData()
            PrintResult(
                success = true
            )
        } catch (e: PrintErrorException) {
            PrintResult(
                success = false, errorCode = e.code, errorMsg = e.message ?: "unknown error for printer"
            )
        } catch (e: Exception) {
            // Any exception that is not a PrintErrorException, whatever step threw it, is reported
            // as UNKNOWN_ERROR.
            PrintResult(
                success = false,
                errorCode = ExceptionCode.UNKNOWN_ERROR,
                errorMsg = e.message ?: "unknown error for printer"
            )
        } finally {
            // If the Printer constructor threw, the property was never assigned and there is
            // nothing to disconnect.
            if (::epsonPrinter.isInitialized) {
                disconnectPrinter(epsonPrinter)
            }
        }
    }

    private fun checkPrinterState() {
        val printerStatus: PrinterStatusInfo = epsonPrinter.status
        // The raw status fields are compared directly. connection must equal 1 and paper must
        // equal 0, and any other value fails the job before any data is sent.
        if (printerStatus.connection != 1) {
            throw PrintErrorException(ExceptionCode.PRINTER_STATUS_ERROR, "epson printer disconnected")
        }
        if (printerStatus.paper != 0) {
            throw PrintErrorException(
                ExceptionCode.PRINTER_STATUS_ERROR, "epson printer paper error"
            )
        }
    }

    private fun setPrinter() {
        try {
            // The two integer arguments go to the SDK exactly as written. Any constructor failure
            // is reported as CONNECT_PRINTER_ERROR.
            epsonPrinter = Printer(
                10, 2, PConstant.context
            )
        } catch (e: Exception) {
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, e.message)
        }
    }

    private suspend fun transData() {
        try {
            // CONNECT_TIME_OUT limits the whole send-and-wait. When it expires, withTimeout
            // cancels the suspended coroutine and throws TimeoutCancellationException, which is
            // converted below.
            withTimeout(CONNECT_TIME_OUT) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    try {
                        // The listener is registered before sendData so that a result arriving
                        // immediately is not lost. The isActive check ignores callbacks that
                        // arrive after a timeout or an earlier resume, because resuming twice
                        // would throw.
                        epsonPrinter.setReceiveEventListener { _, code, _, _ ->
                            if (continuation.isActive) {
                                if (code == EpsonPrinterTransferStateErrorCode.CODE_SUCCESS.code) {
                                    continuation.resume(Unit)
                                } else {
                                    // The message carries the enum name of the code. For example,
                                    // code 25 gives "CODE_ERR_PAPER_JAM".
                                    continuation.resumeWithException(
                                        PrintErrorException(
                                            ExceptionCode.TRANSFERRING_DATA_ERROR,
                                            EpsonPrinterTransferStateErrorCode.fromCode(
                                                code
                                            ).toString()
                                        )
                                    )
                                }
                            }
                        }

                        epsonPrinter.sendData(Printer.PARAM_DEFAULT)
                    } catch (e: Exception) {
                        // If sendData throws synchronously, the coroutine resumes at once with the
                        // error instead of waiting for the timeout.
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                PrintErrorException(
                                    ExceptionCode.TRANSFERRING_DATA_ERROR,
                                    e.message
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // A timeout is reported under the same TRANSFERRING_DATA_ERROR code as a failed
            // callback, with the timeout's own message.
            throw PrintErrorException(
                ExceptionCode.TRANSFERRING_DATA_ERROR,
                e.message
            )
        }
    }

    private fun connectPrinter() {
        try {
            // default connection timeout (Printer.PARAM_DEFAULT)
            epsonPrinter.connect("TCP:$printerIp", Printer.PARAM_DEFAULT)
        } catch (e: Exception) {
            // For an Epos2Exception, the message is the name of the EpsonPrinterStateErrorCode
            // entry whose code equals errorStatus. Any other exception keeps its own message.
            when (e) {
                is Epos2Exception -> when (e.errorStatus) {
                    Epos2Exception.ERR_PARAM,
                    Epos2Exception.ERR_CONNECT,
                    Epos2Exception.ERR_TIMEOUT,
                    Epos2Exception.ERR_NOT_FOUND,
                    Epos2Exception.ERR_IN_USE -> throw PrintErrorException(
                        ExceptionCode.ERR_FROM_PRINTER,
                        EpsonPrinterStateErrorCode.fromCode(e.errorStatus).toString()
                    )

                    Epos2Exception.ERR_MEMORY,
                    Epos2Exception.ERR_ILLEGAL,
                    Epos2Exception.ERR_PROCESSING -> throw PrintErrorException(
                        ExceptionCode.ERR_FROM_PRINTER,
                        EpsonPrinterStateErrorCode.fromCode(e.errorStatus).toString()
                    )


                    // Only this status is reported as DONT_SUPPORT_PRINTER. The grouped statuses
                    // above are all reported as ERR_FROM_PRINTER.
                    Epos2Exception.ERR_UNSUPPORTED -> throw PrintErrorException(
                        ExceptionCode.DONT_SUPPORT_PRINTER,
                        EpsonPrinterStateErrorCode.fromCode(e.errorStatus).toString()
                    )
                }

                else -> throw PrintErrorException(ExceptionCode.ERR_FROM_PRINTER, e.message)
            }

        }
    }

    /**
     * Called from print's finally block, so it runs after both successful and failed jobs.
     */
    private fun disconnectPrinter(mPrinter: Printer) {
        try {
            // A failure to disconnect is swallowed so that cleanup still reaches
            // clearCommandBuffer and never replaces print's result with a new exception.
            mPrinter.disconnect()
        } catch (e: Exception) {
            // ignore
        }
        mPrinter.clearCommandBuffer()
    }

    override fun getPaperWidthPx(): Int {
        // Always returns the W_576 width, no matter which printer is connected or what it reports.
        return PaperWidthType.W_576.width
    }
}
