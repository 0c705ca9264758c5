/*
 * Sends a print job to a Bluetooth CPCL thermal printer through a fixed sequence in print(): it
 * requests runtime permissions, picks a paired imaging-class device, opens a port to it, logs the
 * printer status, then runs setData and transData. Every step uses the connection held behind the
 * static PrinterHelper calls, so the steps must run in this order. The port is closed in finally
 * whatever the outcome. Failures are thrown as PrintErrorException with a code, and print() turns
 * them into a failed PrintResult instead of rethrowing.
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

import com.tbruyelle.rxpermissions.RxPermissions

import cpcl.PrinterHelper

import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class HanYinBlueToothCPCLPrinter(data: TPCustomDataAbs, printPreferences: PrintPreferences) :
    ILocalPrinter(data, false, printPreferences) {

    /**
     * Each step throws on failure, so the later steps are skipped. For example, a denied
     * permission yields PrintResult(false, NEED_PERMISSION, …) before Bluetooth is touched.
     */
    override suspend fun print(): PrintResult {
        return try {
            checkPermission()
            connectBlueToothPrinter()
            checkPrinterState()
            setData()
            transData()
            PrintResult(true)
        } catch (e: PrintErrorException) {
            // The exception's message may be null, so a generic text takes its place while the
            // specific code is kept.
            PrintResult(false, e.code, e.message ?: "unknown error for printer")
        } catch (e: Exception) {
            PrintResult(
                false,
                ExceptionCode.UNKNOWN_ERROR,
                e.message ?: "unknown error for printer"
            )
        } finally {
            // This also runs after a failed connect, so portClose can be called when no port was
            // opened.
            disconnectPrinter()
        }
    }

    /**
     * 检查权限
     */
    private suspend fun checkPermission() = withContext(Dispatchers.Main) {
        // Runs on Main because the request is tied to PConstant.context cast to Activity. If that
        // context is not an Activity, the cast throws and print() reports UNKNOWN_ERROR.
        suspendCancellableCoroutine<Unit> {
            val permissionList = ArrayList<String>()
            // Android 12 and later need the Bluetooth scan and connect runtime permissions. Older
            // versions only request the two location permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            RxPermissions(PConstant.context!! as Activity)
                .request(*permissionList.toTypedArray())
                .subscribe { isAllGranted ->
                    if (it.isActive) {
                        if (isAllGranted) {
                            it.resume(Unit)
                        } else {
                            it.resumeWithException(PrintErrorException(ExceptionCode.NEED_PERMISSION))
                        }
                    }
                }
        }
    }

    private fun disconnectPrinter() {
        PrinterHelper.portClose()
    }

    @Throws(Exception::class)
    private suspend fun checkPrinterState() {
        // Only logs the status, so printing goes on whatever value it returns.
        Log.d("HanYinBlueToothCPCLPrinter", "打印机状态=${PrinterHelper.getstatus()}")
    }

    private fun transData() {

    }

    /**
     * 获取打印纸宽度
     */
    override fun getPaperWidthPx(): Int {
        // Always reports the 576 width, whatever the preferences say.
        return PaperWidthType.W_576.width
    }

    private suspend fun connectBlueToothPrinter() {
        try {
            // Resumes within its own block, so it works like a plain lookup. It fails with
            // CONNECT_PRINTER_ERROR when no paired device has the imaging major class, and if
            // several match, the first one returned wins.
            val printAddress = suspendCancellableCoroutine<String> {
                val bluetoothManager =
                    PConstant.context!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val bluetoothAdapter = bluetoothManager.adapter
                val ad = bluetoothAdapter.bondedDevices.firstOrNull {
                    it.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.IMAGING
                }
                if (it.isActive) {
                    if (ad != null) {
                        it.resume(ad.address)
                    } else {
                        it.resumeWithException(PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR))
                    }
                }
            }
            withTimeout(CONNECT_TIME_OUT) {
                suspendCancellableCoroutine<Unit> {
                    // The address is upper-cased with Locale.ROOT so the case mapping does not
                    // depend on the device locale.
                    val res = PrinterHelper.portOpenBT(
                        PConstant.context,
                        printAddress.uppercase(Locale.ROOT)
                    )
                    Log.d("HanYinBlueToothCPCLPrinter", "连接打印机结果=$res")
                    if (it.isActive) {
                        // Only a return of 0 counts as connected; any other code fails the
                        // connection.
                        if (res == 0) {
                            it.resume(Unit)
                        } else {
                            it.resumeWithException(PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Every failure here, including the timeout and the missing-device case, is rethrown
            // as CONNECT_PRINTER_ERROR with the original message.
            Log.d("HanYinBlueToothCPCLPrinter", "连接打印机失败=${e.message}")
            throw PrintErrorException(ExceptionCode.CONNECT_PRINTER_ERROR, e.message)
        }
    }
}
