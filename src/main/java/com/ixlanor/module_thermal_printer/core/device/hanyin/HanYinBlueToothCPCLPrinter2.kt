/*
 * Prints one CPCL job on a bonded Bluetooth printer. print() runs its steps in a fixed order: ask
 * for runtime permissions on the main thread, find the printer and open a BluetoothPort to it
 * within a timeout, log the printer status, fill the shared cpcl buffer through setData, then add
 * the print command and send the whole buffer in one write. portManager is assigned only while
 * connecting, so every later step needs that step to have run first. Any thrown error becomes a
 * failed PrintResult, and the port is closed afterwards.
 */
package com.ixlanor.module_thermal_printer.core.device.hanyin

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.util.Log

import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.gprinter.bean.PrinterDevices
import com.gprinter.command.CpclCommand
import com.gprinter.io.BluetoothPort
import com.gprinter.io.PortManager
import com.gprinter.utils.CallbackListener
import com.gprinter.utils.Command
import com.gprinter.utils.ConnMethod
import com.tbruyelle.rxpermissions.RxPermissions

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

private const val TAG = "HanYinBlueToothCPCLPrinter2"
private const val ERROR_UNKNOWN = "unknown error for printer"

/**
 * 汉印CPCL语言蓝牙打印机
 */
class HanYinBlueToothCPCLPrinter2(data: TPCustomDataAbs, printPreferences: PrintPreferences) :
  ILocalPrinter(data, false, printPreferences) {

  /**
   * Assigned in connectBlueToothPrinter just before openPort, so it can be unset if print() fails
   * while checking permissions or looking for the device.
   */
  internal lateinit var portManager: PortManager
  /**
   * The buffer starts with a CRLF user command; setData and transData append to it during print().
   */
  val cpcl = CpclCommand().apply {
    addUserCommand("\r\n")
  }

  /**
   * Each step either returns or throws, so the first failure skips the rest. A PrintErrorException
   * keeps its own code, and any other exception is reported as UNKNOWN_ERROR.
   */
  override suspend fun print(): PrintResult {
    return try {
      checkPermission()
      connectBlueToothPrinter()
      checkPrinterState()
      setData()
      transData()
      PrintResult(success = true)

    } catch (e: PrintErrorException) {
      Log.d(TAG, "发生错误=${e.code},msg=${e.message}")
      PrintResult(success = false, errorCode = e.code, errorMsg = e.message ?: ERROR_UNKNOWN)
    } catch (e: Exception) {
      Log.d(TAG, "发生错误 msg=${e.message}")
      PrintResult(success = false, errorCode = ExceptionCode.UNKNOWN_ERROR, errorMsg = e.message ?: ERROR_UNKNOWN)
    } finally {
      // This runs whether the steps succeed or fail, so the port is closed on every path where it
      // was assigned.
      disconnectPrinter()
    }
  }

  /**
   * A missing context makes !! throw, and print() reports that as UNKNOWN_ERROR.
   */
  private suspend fun checkPermission() = withContext(Dispatchers.Main) {
    suspendCancellableCoroutine<Unit> { continuation ->
      val permissions = mutableListOf<String>()
      // Scan and connect permissions are requested only on API 31 and up; both location
      // permissions are requested on every version.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permissions.add(Manifest.permission.BLUETOOTH_SCAN)
        permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
      }
      permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
      permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)

      val rxPermissions = RxPermissions(PConstant.context!! as Activity)
      // The emitted Boolean is true only when every requested permission is granted. The isActive
      // check stops a cancelled coroutine from being resumed.
      rxPermissions.request(*permissions.toTypedArray()).subscribe {
        if (continuation.isActive) {
          if (it) {
            continuation.resume(Unit)
          } else {
            continuation.resumeWithException(PrintErrorException(ExceptionCode.NEED_PERMISSION))
          }
        }
      }
    }
  }

  private fun disconnectPrinter(){
    if (::portManager.isInitialized){
      portManager.closePort()
    }
  }

  private suspend fun checkPrinterState() {
    Log.d(TAG, "打印机状态=${portManager.getPrinterStatus(portManager.command)}")

  }

  private suspend fun connectBlueToothPrinter() {
    try {
      // The device lookup runs straight through inside this block, so the block resumes before it
      // returns.
      val address = suspendCancellableCoroutine<String?> { continuation ->
        val bluetoothAdapter = (PConstant.context!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val devices = bluetoothAdapter.bondedDevices
        // Takes the first paired device whose major class is IMAGING. When several match, the
        // iteration order of bondedDevices decides which one is used.
        val device = devices.firstOrNull {
          //设备分类=Imaging
          it.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.IMAGING
        }
        if (continuation.isActive) {
          if (device != null) {
            continuation.resume(device.address)
          } else {
            continuation.resumeWithException(PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR))
          }
        }
      }
      // If CONNECT_TIME_OUT passes, the TimeoutCancellationException is caught below like any
      // other failure.
      withTimeout(CONNECT_TIME_OUT) {
        val printerDevices = PrinterDevices.Build()
          .setContext(PConstant.context)
          .setConnMethod(ConnMethod.BLUETOOTH)
          .setMacAddress(address)
          .setCommand(Command.CPCL)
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
        // Assigned before the port is opened, so disconnectPrinter can still close it if openPort
        // returns false.
        portManager = BluetoothPort(printerDevices)
        suspendCancellableCoroutine<Unit> { continuation ->
          if (continuation.isActive) {
            if (portManager.openPort()) {
              continuation.resume(Unit)
            } else {
              continuation.resumeWithException(PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR))
            }
          }
        }
      }
    } catch (e: Exception) {
      Log.d(TAG, "连接打印机失败=${e.message}")
      throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, e.message)
    }
  }

  private fun transData(){
    // Adds the CPCL print command after everything setData wrote, so it is sent last and tells the
    // printer to output the page.
    cpcl.addPrint()
    val result = portManager.writeDataImmediately(cpcl.getCommand())
    Log.d(TAG,"传输数据是否成功=$result")
    // A false result from the write becomes TRANSFERRING_DATA_ERROR, and print() reports it as a
    // failure.
    if (!result){
      throw PrintErrorException(ExceptionCode.TRANSFERRING_DATA_ERROR)
    }
  }

  /**
   * The paper width is always the W_576 type, whichever printer is connected.
   */
  override fun getPaperWidthPx(): Int {
    return PaperWidthType.W_576.width
  }

}
