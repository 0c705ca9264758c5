/*
 * Runs one print job on a Sunmi built-in printer through the printerx SDK. print goes through a
 * fixed chain: connect and take the default printer (which also picks the paper width and turns on
 * transaction mode), reject any status other than READY, resolve the printer type, build the
 * content with setData, then submit it. Any failure becomes a failed PrintResult, and the SDK
 * instance is destroyed afterwards. The printer and printerType fields are filled in during this
 * chain, so later steps depend on the earlier ones. A companion helper checks whether the SDK
 * reports a printer at all.
 */
package com.ixlanor.module_thermal_printer.core.device.sunmi

import android.content.Context
import android.util.Log
import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.model.printer_type.SunmiBuiltInPrinterTypeEnum
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.enums.PrinterInfo
import com.sunmi.printerx.enums.PrinterType
import com.sunmi.printerx.enums.Status
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal class SunmiBuiltInPrinter(data: TPCustomDataAbs, printPreferences: PrintPreferences): ILocalPrinter(data,true, printPreferences) {


    /**
     * 真正的打印机实例
     */
    internal lateinit var printer: PrinterSdk.Printer

    /**
     * 打印机类型
     */
    internal lateinit var printerType: SunmiBuiltInPrinterTypeEnum
    /**
     * Holds the W_576 width until connectPrinter overwrites it, so getPaperWidthPx returns that
     * width if it is called before a connection.
     */
    private var paperWidth: PaperWidthType = PaperWidthType.W_576


    /**
     * The order is required: the status and type checks read the lateinit printer, which only
     * connectPrinter assigns, and transData branches on printerType, which checkPrinterType sets.
     */
    override suspend fun print(): PrintResult {
        return try {
            connectPrinter()
            checkPrinterState()
            checkPrinterType()
            setData()
            transData()
        } catch (e: PrintErrorException) {
            // A PrintErrorException keeps its own code; any other exception is reported as
            // UNKNOWN_ERROR.
            PrintResult(false, e.code, e.message ?: "unknown error for printer")
        } catch (e: Exception) {
            PrintResult(false, ExceptionCode.UNKNOWN_ERROR, e.message ?: "unknown error for printer")
        } finally {
            // Runs on success and on failure, so every print call starts with a fresh SDK
            // connection.
            PrinterSdk.getInstance().destroy()
        }
    }


    /**
     * 检查打印机状态是否可以打印
     */
    private fun checkPrinterState() {
        printer.queryApi().status.also {
            // Any status other than READY aborts the job, with the status name as the message.
            if (it != Status.READY) {
                throw PrintErrorException(ExceptionCode.PRINTER_STATUS_ERROR, it.toString())
            }
        }
    }


    private fun checkPrinterType(){
        printer.queryApi().getInfo(PrinterInfo.TYPE).also {
            Log.d("SunmiBuiltInPrinter", "打印机类型: $it")
            // A type string the enum does not recognise throws CANT_GET_PRINTER_TYPE carrying that
            // raw string; a null type fails on !! instead and is reported by print as
            // UNKNOWN_ERROR.
            printerType = SunmiBuiltInPrinterTypeEnum.getSunmiBuiltInPrinterType(it!!) ?: throw PrintErrorException(ExceptionCode.CANT_GET_PRINTER_TYPE, it)
        }
    }



    /**
     * 打印机服务连接
     * 获取连接打印机
     * 超时将抛出异常 code = [ExceptionCode.CONNECT_PRINTER_ERROR]
     */
    private suspend fun connectPrinter() {
        try {
            // If onDefPrinter does not arrive within CONNECT_TIME_OUT, withTimeout cancels the
            // wait, and the timeout is rethrown as CONNECT_PRINTER_ERROR.
            withTimeout(
                CONNECT_TIME_OUT
            ) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    PrinterSdk.getInstance().getPrinter(PConstant.context, object :
                        PrinterSdk.PrinterListen {
                        override fun onDefPrinter(mPrinter: PrinterSdk.Printer) {
                            printer = mPrinter
                            // This guard stops a late callback from resuming after a timeout,
                            // though the printer field is still assigned before the check.
                            if (continuation.isActive) {
                                val paper = printer.queryApi().getInfo(PrinterInfo.PAPER)
                                val type = printer.queryApi().getInfo(PrinterInfo.TYPE)
                                // "384" or "58mm" maps to W_384, and "576" or "80mm" maps to
                                // W_576; any other value falls back on the type, so an unknown
                                // paper value on a THERMAL printer gives W_384 and on any other
                                // type gives W_576.
                                paperWidth = when(paper) {
                                    "384", "58mm" -> PaperWidthType.W_384
                                    "576", "80mm" -> PaperWidthType.W_576
                                    else -> if (type == PrinterType.THERMAL.toString()) {
                                        PaperWidthType.W_384
                                    } else {
                                        PaperWidthType.W_576
                                    }
                                }
                                // Transaction mode lets transData submit the line content in one
                                // go with printTrans.
                                printer.lineApi().enableTransMode(true)
                                continuation.resume(Unit)
                            }
                        }

                        // Only the default-printer callback resumes the wait, so a device reported
                        // only through this list ends in the connect timeout.
                        override fun onPrinters(printers: MutableList<PrinterSdk.Printer>?) {
                        }
                    })
                }
            }
        }  catch (e: TimeoutCancellationException) {
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR)
        }
    }

    private suspend fun transData(): PrintResult {

        // Waits with no timeout until the SDK's result callback arrives; a result code of 0 counts
        // as success.
        val isSuccess = suspendCancellableCoroutine { continuation ->
            if (printerType == SunmiBuiltInPrinterTypeEnum.LABEL) {
                // Label printers print the canvas content once instead of using the line
                // transaction.
                printer.canvasApi().printCanvas(1, object : com.sunmi.printerx.api.PrintResult() {
                    override fun onResult(resultCode: Int, message: String?) {
                        if (continuation.isActive) {
                            continuation.resume(resultCode == 0)
                        }
                    }
                })
            } else {
                printer.lineApi().printTrans(object : com.sunmi.printerx.api.PrintResult(){
                    override fun onResult(resultCode: Int, message: String?) {
                        if (continuation.isActive) {
                            continuation.resume(resultCode == 0)
                        }
                    }
                })
                // This runs right after printTrans is issued, before its result callback has
                // arrived.
                printer.lineApi().enableTransMode(false)
            }
        }

        // A non-zero result code becomes TRANSFERRING_DATA_ERROR, which print turns into a failed
        // result.
        if (!isSuccess) return throw PrintErrorException(ExceptionCode.TRANSFERRING_DATA_ERROR)

        return PrintResult(true)
    }



    override fun getPaperWidthPx(): Int {
        return paperWidth.width
    }

    companion object {
        /**
         * Returns true as soon as either callback fires, and false if getPrinter throws; with no
         * timeout, it stays suspended until the SDK answers.
         */
        internal suspend fun supportSunmiPrinter(context: Context): Boolean {
            return try {
                suspendCancellableCoroutine<Boolean> { continuation ->
                    PrinterSdk.getInstance().getPrinter(context, object :
                        PrinterSdk.PrinterListen {
                        override fun onDefPrinter(mPrinter: PrinterSdk.Printer?) {
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                        }

                        override fun onPrinters(printers: List<PrinterSdk.Printer>?) {
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                false
            } finally {
                // Releases the probe's SDK connection, so a later print reconnects from scratch.
                PrinterSdk.getInstance().destroy()
            }
        }
    }
}
