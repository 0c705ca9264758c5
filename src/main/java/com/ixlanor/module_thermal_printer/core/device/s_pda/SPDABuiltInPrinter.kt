/*
 * Prints through a built-in handheld printer driven by PrinterManager. print() runs
 * connectPrinter, checkPrinterState, setData and transData in that order, all sharing the mManager
 * created during connection. Any exception becomes a failed PrintResult, and the port is always
 * closed and power cut afterwards. The companion property probes for the hardware separately by
 * opening and closing its own manager.
 */
package com.ixlanor.module_thermal_printer.core.device.s_pda

import android.util.Log
import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.jallelin.api.RskApi
import com.jallelin.printerlibrary.PrinterManager
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** 掌机打印 */
internal class SPDABuiltInPrinter(
    data: TPCustomDataAbs,
    printPreferences: PrintPreferences
) : ILocalPrinter(data, true, printPreferences) {
    override suspend fun print(): PrintResult {
        return try {
            connectPrinter()

            checkPrinterState()

            setData()

            transData()
            PrintResult(success = true)
        } catch (e: PrintErrorException) {
            // A PrintErrorException keeps its own code; only its message falls back to the default
            // text.
            PrintResult(success = false, errorCode = e.code, errorMsg = e.message ?: "unknown error for printer")
        } catch (e: Exception) {
            PrintResult(
                success = false,
                errorCode = ExceptionCode.UNKNOWN_ERROR,
                errorMsg = e.message ?: "unknown error for printer"
            )
        } finally {
            // connectPrinter may fail before mManager is assigned, for example if the
            // PrinterManager constructor throws, so the guard avoids an uninitialized-property
            // error here.
            if (::mManager.isInitialized) {
                mManager.closePort()
                mManager.powerOff()
            }
        }
    }

    private suspend fun checkPrinterState() {
        // The status is read only after a 600 ms pause that follows the connection.
        delay(600)
        val status = mManager.status

        // A null status map gives PRINTER_STATUS_ERROR with the message "null".
        status
            ?: throw PrintErrorException(
                ExceptionCode.PRINTER_STATUS_ERROR,
                status.toString()
            )

        // A flag counts only if its value equals true, so a missing key or a non-Boolean value is
        // treated as no fault. Overheating is checked before lack of paper, so it wins when both
        // are set.
        val overheating = status["overheating"] == true
        val lackOfPaper = status["lackOfPaper"] == true
        if (overheating) {
            throw PrintErrorException(
                ExceptionCode.PRINTER_STATUS_OVER_HEATING,
                status.toString()
            )
        }
        if (lackOfPaper) {
            throw PrintErrorException(
                ExceptionCode.PRINTER_STATUS_OVER_LACK_OF_PAPER,
                status.toString()
            )
        }
    }

    /**
     * 链接打印机
     */
    private suspend fun connectPrinter() {
        try {
            // A TimeoutCancellationException from withTimeout is caught below and reported as
            // CONNECT_PRINTER_ERROR, like a failed openPort.
            withTimeout(CONNECT_TIME_OUT) {
                suspendCancellableCoroutine<Unit> { cont ->
                    try {
                        mManager = PrinterManager()
                        mManager.powerOn()
                        Log.d("SPDAPrinter", "powerOn")

                        val devType: Int = RskApi.GetDevice()
                        // The serial device depends on RskApi.GetDevice(): 8 gives /dev/ttyHSL1,
                        // 12 gives /dev/ttyS0, 15 gives /dev/ttyHS1, and any other value keeps
                        // /dev/ttyMSM2. For example, devType 12 opens /dev/ttyS0 at 115200 baud.
                        var devName = "/dev/ttyMSM2"
                        if (devType == 8) {
                            devName = "/dev/ttyHSL1"
                        } else if (devType == 12) {
                            devName = "/dev/ttyS0"
                        } else if (devType == 15) {
                            devName = "/dev/ttyHS1"
                        }
                        val baudrate = 115200
                        val op = mManager.openPort(devName, baudrate)
                        Log.d("SPDAPrinter", "op=$op")
                        mManager.PrintInit()
                        // Both results are only logged; neither changes the outcome, which depends
                        // on op alone.
                        val isBlack = mManager.checkLabelPaper()
                        Log.d("SPDAPrinter", "devType=$devType,isBlack=$isBlack")
                        val ret = mManager.closeBlackSearch()
                        Log.d("SPDAPrinter", "closeBlackSearch=$ret")

                        // 仅在超时前仍处于活动状态时回调结果
                        if (isActive) {
                            if (op) {
                                cont.resume(Unit)
                            } else {
                                cont.resumeWithException(PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR))
                            }
                        }
                    } catch (e: Throwable) {
                        if (isActive) {
                            // Any throwable from the setup calls, including from the constructor
                            // or powerOn, becomes CONNECT_PRINTER_ERROR carrying the original
                            // message.
                            cont.resumeWithException(PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, e.message))
                        }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR)
        }
    }

    override fun getPaperWidthPx(): Int {
        // The width is fixed at W_384 and ignores printPreferences.
        return PaperWidthType.W_384.width
    }

    private fun transData() {
        // 初始化打印缓存
        mManager.PrintInit()
    }


    companion object {
        /**
         * check printer
         */
        internal val isSPDAPrinter: Boolean
            get() {
                // Every read of this property powers the printer on and opens a port. It yields
                // true only if openPort returns true without an exception.
                var isSuccess = false
                var manager: PrinterManager? = null
                try {
                    manager = PrinterManager()
                    manager.powerOn()
                    val devType: Int = RskApi.GetDevice()
                    var devName = "/dev/ttyMSM2"
                    if (devType == 8) {
                        devName = "/dev/ttyHSL1"
                    } else if (devType == 12) {
                        devName = "/dev/ttyS0"
                    } else if (devType == 15) {
                        devName = "/dev/ttyHS1"
                    }

                    val baudrate = 115200
                    val op = manager.openPort(devName, baudrate)
                    isSuccess = op
                } catch (e: Exception) {
                    isSuccess = false
                } finally {
                    // manager stays null if the constructor throws, so cleanup is skipped;
                    // otherwise the port is closed and power cut whatever the result.
                    manager?.closePort()
                    manager?.powerOff()
                }
                return isSuccess
            }
    }

    /**
     * A new instance is assigned on each connectPrinter call and is read by every later step of
     * print().
     */
    internal lateinit var mManager: PrinterManager
}
