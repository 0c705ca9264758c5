/*
 * Sends a print job to a network thermal printer through the GPrinter SDK's EthernetPort on TCP
 * port 9100. print() runs a fixed sequence: connect and wait for the SDK callback, check printer
 * status, build the data with setData and the command wrapper, then write the bytes. The open port
 * lives in portManager across these steps, and finally always closes it. Every failure is returned
 * as an unsuccessful PrintResult rather than thrown.
 */
package com.ixlanor.module_thermal_printer.core.device.wifi_printer

import android.util.Log
import com.ixlanor.module_thermal_printer.core.command.EscCpclStcCommandWrapper
import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.gprinter.bean.PrinterDevices
import com.gprinter.io.EthernetPort
import com.gprinter.utils.CallbackListener
import com.gprinter.utils.Command
import com.gprinter.utils.ConnMethod
import java.util.Vector
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal class WifiPrinter(
    private val printerIp: String?, data: TPCustomDataAbs,
    var commandType: Command? = null,
    printPreferences: PrintPreferences
) : ILocalPrinter(data, false, printPreferences) {

    /**
     * Assigned only in the onSuccess callback of connectPrinter, so reading it before a successful
     * connect throws UninitializedPropertyAccessException.
     */
    internal lateinit var command: EscCpclStcCommandWrapper
    /**
     * Non-null only between connectPrinter and disconnectPrinter; the !! uses elsewhere depend on
     * print() calling them in that order.
     */
    private var portManager: EthernetPort? = null
    override suspend fun print(): PrintResult {
        val defaultErrorMessage = "unknown error for printer"
        try {
            connectPrinter()
            checkPrinterState()
            setData()
            // The local val shadows the property, but the right-hand side still reads the property
            // set during connect.
            val command = command.command()
            transData(command)
            return PrintResult(true)
        } catch (e: PrintErrorException) {
            // A PrintErrorException keeps its own code, while any other exception is reported as
            // UNKNOWN_ERROR.
            return PrintResult(false, e.code, e.message ?: defaultErrorMessage)
        } catch (e: Exception) {
            return PrintResult(
                false,
                ExceptionCode.UNKNOWN_ERROR,
                e.message ?: defaultErrorMessage
            )
        } finally {
            // Runs on success, on error and after a connect timeout, so a port opened before the
            // failure is still closed.
            disconnectPrinter()
        }

    }

    private fun disconnectPrinter() {
        portManager?.let {
            it.closePort()
            // Clearing the reference makes a second call a no-op.
            portManager = null
        }
    }

    private fun checkPrinterState() {
        // Any code other than STATUS_NORMAL stops the job before data is built. The error message
        // is the enum value that fromCode maps the code to.
        val printerState = portManager!!.getPrinterStatus(portManager!!.command)
        if (printerState != GPrinterStateErrorCode.STATUS_NORMAL.code) {
            throw PrintErrorException(
                ExceptionCode.PRINTER_STATUS_ERROR,
                GPrinterStateErrorCode.fromCode(printerState).toString()
            )
        }
    }

    private suspend fun connectPrinter() {
        try {
            // If neither callback fires in time, withTimeout throws TimeoutCancellationException,
            // which the generic catch below turns into CONNECT_PRINTER_ERROR.
            withTimeout(CONNECT_TIME_OUT) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    portManager = EthernetPort(
                        PrinterDevices.Build().setConnMethod(ConnMethod.WIFI)
                            .setIp(printerIp)
                            .setContext(PConstant.context)
                            .setPort(9100)
                            .setCallbackListener(
                                object : CallbackListener {
                                    override fun onSuccess(p0: PrinterDevices?) {
                                        p0?.command?.let {
                                            command = EscCpclStcCommandWrapper(it)
                                            // The isActive guard skips resuming after a timeout
                                            // has cancelled the wait or after an earlier callback
                                            // has already resumed it, since a second resume throws
                                            // IllegalStateException.
                                            if (continuation.isActive) continuation.resume(Unit)
                                        } ?: run {
                                            if (continuation.isActive) continuation.resumeWithException(
                                                PrintErrorException(ExceptionCode.CANT_GET_PRINTER_COMMAND)
                                            )
                                        }
                                    }

                                    override fun onFailure() {
                                        if (continuation.isActive) continuation.resumeWithException(
                                            PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR)
                                        )
                                    }

                                    override fun onConnecting() {
                                    }

                                    override fun onDisconnect() {
                                    }

                                    override fun onCheckCommand() {
                                        Log.d("connectPrinter", "onCheckCommand")
                                    }

                                    override fun onReceive(p0: ByteArray?) {
                                        Log.d("connectPrinter", "onReceive")
                                    }
                                }
                            ).setCommand(commandType).build()
                    )
                    // The port is opened only after the listener is registered, so the callbacks
                    // above are what end the suspension.
                    portManager!!.openPort()
                }
            }
        } catch (e: PrintErrorException) {
            // Rethrown unchanged so specific codes such as CANT_GET_PRINTER_COMMAND are not
            // replaced by the generic connect error.
            throw e
        } catch (e: Exception) {
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, e.message)
        }
    }

    private suspend fun transData(data: Vector<Byte>) {
        command.transData()
        // A false return from the write is reported as TRANSFERRING_DATA_ERROR, and print() then
        // still closes the port in its finally block.
        if (!portManager!!.writeDataImmediately(data)) throw PrintErrorException(ExceptionCode.TRANSFERRING_DATA_ERROR)

        // 數據在這打印
        delay(1000)
    }
}
