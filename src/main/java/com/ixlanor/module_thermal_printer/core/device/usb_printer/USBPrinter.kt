/*
 * Prints one job on a USB thermal printer through the GPrinter SDK. print() runs connect, status
 * check, data setup and transfer in that order. Any failure becomes a failed PrintResult, and the
 * port is closed in every case. connectUsbPrinter suspends until an SDK callback reports the
 * outcome, and on success it builds the command wrapper from the command type the port detected.
 * The usbPort and command fields carry state between the steps, so the later steps depend on a
 * successful connection.
 */
package com.ixlanor.module_thermal_printer.core.device.usb_printer

import android.util.Log

import com.ixlanor.module_thermal_printer.core.command.EscCpclStcCommandWrapper
import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.device.usb_printer.usb_util.UsbPrinterGetter
import com.ixlanor.module_thermal_printer.core.device.wifi_printer.GPrinterStateErrorCode
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.gprinter.bean.PrinterDevices
import com.gprinter.io.UsbPort
import com.gprinter.utils.CallbackListener
import com.gprinter.utils.Command
import com.gprinter.utils.ConnMethod

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 由于打印的规则是，连接打印机->判断打印机状态是否可用->设置打印所需要的数据->传输数据
 * 上述每一步骤都有可能抛出异常，所以需要使用try-catch来捕获每一步骤有无发生问题
 * 例如数据传输出现错误，直接中断
 */
class USBPrinter(
    data: TPCustomDataAbs,
    val commandType: Command? = null,
    printPreferences: PrintPreferences
) : ILocalPrinter(data, false, printPreferences) {

    /**
     * Assigned only inside the onSuccess callback, so any read before a successful connection
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var command: EscCpclStcCommandWrapper
    /**
     * Null before connecting and after disconnectPrinter; it is set in connectUsbPrinter before
     * openPort is called.
     */
    internal var usbPort: UsbPort? = null

    /**
     * The first step that throws skips the rest. A PrintErrorException keeps its own code, and any
     * other exception is reported as UNKNOWN_ERROR. The finally block closes the port on both
     * paths, so the success result at the end is reached only when no step threw.
     */
    override suspend fun print(): PrintResult {
        try {
            connectUsbPrinter()
            checkPrinterState()
            setData()
            transData()
        } catch (e: PrintErrorException) {
            Log.d("USBPrinter", "发生错误 code=${e.code},msg=${e.message ?: e::class.simpleName}")
            // When the exception has no message, its class simple name is used instead, so the
            // result always carries some text.
            return PrintResult(false, e.code, e.message ?: e::class.simpleName)
        } catch (e: Exception) {
            Log.d(
                "USBPrinter",
                "发生错误2 msg=${e.message ?: e::class.simpleName},信息=${Log.getStackTraceString(e)}"
            )
            return PrintResult(
                false,
                ExceptionCode.UNKNOWN_ERROR,
                e.message ?: e::class.simpleName
            )
        } finally {
            disconnectPrinter()
        }
        return PrintResult(true)
    }

    /**
     * Does nothing if no port was opened. Clearing the field makes the next print() open a fresh
     * port.
     */
    private fun disconnectPrinter() {
        usbPort?.closePort()
        usbPort = null
    }

    /**
     * Asks the printer for its status using the command type detected at connection. Any code
     * other than STATUS_NORMAL becomes PRINTER_STATUS_ERROR, with the decoded state as the
     * message.
     */
    private fun checkPrinterState() {
        usbPort!!.let {
            val status = it.getPrinterStatus(it.command)
            Log.d("USBPrinter", "打印机状态=$status,指令类型=${it.command}")
            if (status != GPrinterStateErrorCode.STATUS_NORMAL.code) {
                throw PrintErrorException(
                    ExceptionCode.PRINTER_STATUS_ERROR,
                    GPrinterStateErrorCode.fromCode(status).toString()
                )
            }
        }
    }

    /**
     * If no USB device is found, this throws CANT_FIND_PRINTER. Otherwise it opens the port and
     * suspends until onSuccess or onFailure resumes it. A null commandType is passed on to the SDK
     * unchanged.
     */
    private suspend fun connectUsbPrinter() {
        try {
            UsbPrinterGetter().getUsbDevice(PConstant.context!!)?.let { device ->
                suspendCancellableCoroutine<Unit> {
                    val printerDevices = PrinterDevices.Build().apply {
                        setContext(PConstant.context)
                        setConnMethod(ConnMethod.USB)
                        setCommand(commandType)
                        setUsbDevice(device)
                        setCallbackListener(object : CallbackListener {
                            override fun onConnecting() {
                                Log.d("USBPrinter", "正在连接")
                            }

                            override fun onCheckCommand() {
                                Log.d("USBPrinter", "onCheckCommand")
                            }

                            override fun onSuccess(p0: PrinterDevices?) {
                                Log.d("USBPrinter", "连接成功 $p0")
                                // Reads the field assigned just before openPort. If the port
                                // detected no command type, connection fails with
                                // CANT_GET_PRINTER_COMMAND.
                                usbPort!!.let { usbPort ->
                                    usbPort.command?.let { disCommand ->
                                        command =
                                            EscCpclStcCommandWrapper(disCommand)
                                        // The isActive check stops the continuation from being
                                        // resumed twice, which would throw, if more than one
                                        // callback fires.
                                        if (it.isActive) it.resume(Unit)
                                    } ?: run {
                                        if (it.isActive) it.resumeWithException(
                                            PrintErrorException(
                                                ExceptionCode.CANT_GET_PRINTER_COMMAND
                                            )
                                        )
                                    }
                                }
                            }

                            override fun onReceive(p0: ByteArray?) {
                                Log.d("USBPrinter", "接收到数据")
                            }

                            override fun onFailure() {
                                Log.d("USBPrinter", "失败")
                                if (it.isActive) it.resumeWithException(
                                    PrintErrorException(
                                        ExceptionCode.CONNECT_PRINTER_ERROR
                                    )
                                )
                            }

                            override fun onDisconnect() {
                                Log.d("USBPrinter", "断开连接")
                            }
                        })
                    }.build()
                    // Assigned before openPort so that callbacks triggered while opening can
                    // already read usbPort.
                    usbPort = UsbPort(printerDevices)
                    usbPort!!.run {
                        openPort()
                        Log.d("USBPrinter", "指令类型=${usbPort!!.command}")
                    }
                }
            } ?: run {
                throw PrintErrorException(ExceptionCode.CANT_FIND_PRINTER)
            }
        } catch (e: PrintErrorException) {
            // Rethrown as is so that its specific code is not replaced by the generic wrap below.
            // Other failures, such as a null PConstant.context, become CONNECT_PRINTER_ERROR with
            // their message.
            throw e
        } catch (e: Exception) {
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, e.message)
        }
    }

    /**
     * command.transData() runs before command.command() is read, and the resulting bytes are
     * written in a single call. A false return becomes TRANSFERRING_DATA_ERROR.
     */
    private fun transData() {
        command.transData()
        Log.d("USBPrinter", "正在传输数据")
        val result = usbPort!!.writeDataImmediately(command.command())
        Log.d("USBPrinter", "传输数据完成,结果是$result")
        if (!result) {
            throw PrintErrorException(ExceptionCode.TRANSFERRING_DATA_ERROR)
        }
    }

    /**
     * Returns the W_576 width no matter which device is connected.
     */
    override fun getPaperWidthPx(): Int {
        return PaperWidthType.W_576.width
    }

}
