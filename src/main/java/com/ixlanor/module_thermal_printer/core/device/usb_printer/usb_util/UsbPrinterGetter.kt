/*
 * Finds the first attached USB device with a printer interface, asks the user for access to it,
 * and suspends until the permission broadcast arrives. The receiver is registered before the
 * request so the reply cannot arrive unheard. It unregisters itself and resumes with the device
 * when access is granted, or with null when denied. With no printer attached, the receiver is
 * removed at once and null is returned.
 */
package com.ixlanor.module_thermal_printer.core.device.usb_printer.usb_util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import androidx.core.content.ContextCompat

import com.ixlanor.module_thermal_printer.core.pconstant.PConstant

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class UsbPrinterGetter {

    suspend fun getUsbDevice(context: Context): UsbDevice? = suspendCancellableCoroutine { cont ->
        val ACTION_USB_PERMISSION = "com.HPRTSDK"

        val usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // The filter also admits device-detached broadcasts, but only the permission
                // action is handled, so other actions are ignored.
                if (ACTION_USB_PERMISSION == action) {
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        PConstant.context!!.unregisterReceiver(this)
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        // The isActive check keeps a cancelled or already resumed coroutine from
                        // being resumed again.
                        if (cont.isActive) cont.resume(device)
                    } else {
                        PConstant.context!!.unregisterReceiver(this)
                        if (cont.isActive) cont.resume(null)
                    }
                }
            }
        }

        val filter = IntentFilter(ACTION_USB_PERMISSION).apply {
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }

        ContextCompat.registerReceiver(
            context,
            usbReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        val usbManager = PConstant.context!!.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        // With several printers attached, only the first one found in the device map is used.
        val usbDevice = deviceList.values.firstOrNull { UsbPrinterChecker.hasPrinterInterface(it) }

        if (usbDevice != null) {
            val permissionIntent = PendingIntent.getBroadcast(
                PConstant.context,
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
                PendingIntent.FLAG_MUTABLE
            )
            usbManager.requestPermission(usbDevice, permissionIntent)
        } else {
            PConstant.context!!.unregisterReceiver(usbReceiver)
            if (cont.isActive) cont.resume(null)
        }
    }
}
