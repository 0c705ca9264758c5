/*
 * Prints a job on a USB thermal printer. It picks the first attached device that has a
 * printer-class interface, asks the user for USB permission through a broadcast, and opens an ESC
 * port on that device. print runs the steps in a fixed order: permission setup, connection,
 * setData, then one write of the command wrapper's bytes. It closes the ports afterward whether or
 * not the steps succeeded. Errors become a failed PrintResult instead of being thrown. portManager
 * is the state that the connect, transfer and disconnect steps share, and it stays null until a
 * port is opened.
 */
package com.ixlanor.module_thermal_printer.core.device.rk3588

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import com.ixlanor.module_thermal_printer.core.command.EscCpclStcCommandWrapper
import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.gprinter.bean.PrinterDevices
import com.gprinter.io.PortManager
import com.gprinter.io.UsbPort
import com.gprinter.utils.CallbackListener
import com.gprinter.utils.Command
import com.gprinter.utils.ConnMethod
import cpcl.PrinterHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private const val TAG = "RK3588UsbPrinter"

class RK3588UsbPrinter(data: TPCustomDataAbs, printPreferences: PrintPreferences) :
    ILocalPrinter(data, false, printPreferences) {


    private var portManager: PortManager? = null
    /**
     * The wrapper uses ESC, the same command set the port is opened with in openEscUsbPort;
     * transData sends whatever command() returns from it.
     */
    internal val command = EscCpclStcCommandWrapper(Command.ESC)


    /**
     * A PrintErrorException keeps its own code, and any other exception becomes UNKNOWN_ERROR.
     * Each branch assigns result, so the final !! holds on every normal return.
     */
    override suspend fun print(): PrintResult {
        var result: PrintResult?
        try {
            checkPermission()
            // Must come before transData, because this step is what sets portManager.
            connectUsbPrinter()
            setData()
            transData()

            result = PrintResult(true)
        } catch (e: PrintErrorException) {
            result = PrintResult(false, e.code, e.message ?: "unknown error for printer")
        } catch (e: Exception) {
            result = PrintResult(
                false,
                errorCode = ExceptionCode.UNKNOWN_ERROR,
                errorMsg = e.message ?: "unknown error for printer"
            )
        } finally {
            disconnectPrinter()
        }
        return result!!
    }

    /**
     * Always the W_576 width, whatever printPreferences holds.
     */
    override fun getPaperWidthPx(): Int {
        return PaperWidthType.W_576.width
    }

    private fun transData(){
        // If portManager is null, the safe call yields null, which is not true, so a missing port
        // throws the same error as a failed write.
        if (portManager?.writeDataImmediately(command.command()) != true) throw PrintErrorException(ExceptionCode.TRANSFERRING_DATA_ERROR)
    }


    /**
     * The status is only logged. Nothing returned here is checked before the connection step runs.
     */
    private suspend fun checkPermission() {
        val usbAdmin = UsbAdmin(PConstant.context!!)
        usbAdmin.Openusb()

        Log.d(TAG,"打印机状态="+usbAdmin.GetUsbStatus())
    }

    /**
     * Both closes run even after a failed connection; the safe call skips portManager when no port
     * was opened.
     */
    private fun disconnectPrinter() {
            PrinterHelper.portClose()
            portManager?.closePort()
    }

    private suspend fun checkPrinterState() {
        Log.d(TAG,"打印机状态="+PrinterHelper.getstatus())
    }

    private suspend fun connectUsbPrinter()
     = try {
        // Resumes either from the permission broadcast or at once when no printer is found. The
        // isActive checks stop a resume after cancellation.
        suspendCancellableCoroutine<Unit> { continuation ->

            val filter = IntentFilter("com.HPRTSDK")
            // Detach broadcasts are received but ignored, since onReceive only acts on the
            // "com.HPRTSDK" action.
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    if ("com.HPRTSDK" == action) {
                        val permission = intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED,
                            false
                        )
                        // The receiver is unregistered once the permission result arrives.
                        if (permission) {
                            PConstant.context!!.unregisterReceiver(this)
                            val usbDevice = intent
                                .getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                            val name = usbDevice!!.deviceName
                            Log.d(TAG,"发现了USB设备=$usbDevice,名字=$name")
                            // The port is opened before resuming, so portManager is set by the
                            // time connectUsbPrinter returns.
                            openEscUsbPort(usbDevice)
                            if (continuation.isActive) continuation.resume(Unit)
                        } else {
                            PConstant.context!!.unregisterReceiver(this)
                            if (continuation.isActive)
                                continuation.resumeWithException(PrintErrorException(ExceptionCode.CANT_FIND_PRINTER))
                        }
                    }
                }
            }


            // From Android 13 a runtime receiver needs an export flag. The permission broadcast
            // still arrives because it is sent through this app's own package-targeted
            // PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PConstant.context!!.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                PConstant.context!!.registerReceiver(receiver, filter)
            }

            // The flag is not reset between devices, but the loop breaks as soon as it turns true,
            // so it only marks the current device. For example, a device with only an HID
            // interface is skipped, and a later device with a printer interface and two endpoints
            // is chosen.
            var hasPrinterClass = false

            var printerDevice:UsbDevice? = null

            val usbManager = PConstant.context!!.getSystemService(Context.USB_SERVICE) as UsbManager
            val deviceList = usbManager.deviceList
            for (entry in deviceList.values) {
                val intfCnt: Int = entry.interfaceCount
                for (intfIdx in 0 until intfCnt) {
                    val intf: UsbInterface = entry.getInterface(intfIdx)
                    var interfaceClass: Int = intf.interfaceClass
                    Log.d(TAG,"发现了intf =$intf,interfaceClass=$interfaceClass")
                    // Only endpoint 0 is logged and not used.
                    if (intf.interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
                        if (intf.endpointCount > 0) {
                            val epd: UsbEndpoint = intf.getEndpoint(0)
                            Log.d(TAG,"发现 EP direction=" + epd.direction + ",EP type=" + epd.type)
                            hasPrinterClass = true
                        }
                    }
                }
                if (hasPrinterClass) {
                    printerDevice = entry
                    break
                }
            }
            // The action matches the filter, and setPackage keeps the broadcast inside this app.
            val permissionIntent = Intent("com.HPRTSDK").setPackage(PConstant.context!!.packageName)

            if (printerDevice != null) {
                // FLAG_MUTABLE lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to
                // the intent, which the receiver then reads.
                usbManager.requestPermission(
                    printerDevice, PendingIntent.getBroadcast(
                        PConstant.context, 0,
                        permissionIntent, PendingIntent.FLAG_MUTABLE
                    )
                )
            }
            else {
                // No permission request is made here, so no broadcast will come; the receiver is
                // removed now.
                PConstant.context!!.unregisterReceiver(receiver)
                if (continuation.isActive)
                    continuation.resumeWithException(PrintErrorException(ExceptionCode.CANT_FIND_PRINTER))
            }
        }
    }catch (ex:Exception) {
        Log.d(TAG, "连接USB打印机失败=" + (ex.message ?: ex::class.java.simpleName))
        // A PrintErrorException such as CANT_FIND_PRINTER passes through unchanged. Any other
        // exception is wrapped as CONNECT_PRINTER_ERROR with its message.
        throw ex as? PrintErrorException ?: PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, ex.message)
    }

    fun openEscUsbPort(usbDevice: UsbDevice) {

        // The listener only logs, so a failed connection shows up only when transData's write does
        // not return true.
        val printerDevices = PrinterDevices.Build()
            .setContext(PConstant.context)
            .setConnMethod(ConnMethod.USB)
            .setUsbDevice(usbDevice)
            .setCommand(Command.ESC) //设置打印机命令
            .setCallbackListener(object : CallbackListener {
                override fun onConnecting() {
                    Log.d(TAG, "正在连接")
                }

                override fun onCheckCommand() {
                    Log.d(TAG, "onCheckCommand")
                }

                override fun onSuccess(p0: PrinterDevices?) {
                    Log.d(TAG, "连接成功 $p0")
                }

                override fun onReceive(p0: ByteArray?) {
                    Log.d(TAG, "接收到数据 $p0")
                }

                override fun onFailure() {
                    Log.d(TAG, "失败")
                }

                override fun onDisconnect() {
                    Log.d(TAG, "断开连接")
                }
            })
            .build()
        // Each call replaces portManager with a new port for the given device.
        portManager = UsbPort(printerDevices)
        portManager!!.openPort()
    }




}
