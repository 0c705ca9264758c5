// Stand-in for UsbAdmin, the HPRT SDK's USB helper that RK3588UsbPrinter uses (unimported, so in
// its package), written from that caller: Openusb() finds the USB printer (interface class 7) and
// GetUsbStatus() says whether one is there.
package com.ixlanor.module_thermal_printer.core.device.rk3588

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

class UsbAdmin(private val context: Context) {
    private var device: UsbDevice? = null

    fun Openusb() {
        val manager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return
        device = manager.deviceList.values.firstOrNull { d ->
            (0 until d.interfaceCount).any { d.getInterface(it).interfaceClass == 7 }
        }
    }

    fun GetUsbStatus(): Boolean = device != null
}
