/*
 * Reports whether a USB device has any interface of the USB printer class, checking interfaces in
 * index order and stopping at the first match.
 */
package com.ixlanor.module_thermal_printer.core.device.usb_printer.usb_util

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice

object UsbPrinterChecker {
    private const val PRINTER_CLASS = UsbConstants.USB_CLASS_PRINTER

    fun hasPrinterInterface(device: UsbDevice): Boolean {
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            if (usbInterface.interfaceClass == PRINTER_CLASS) {
                return true
            }
        }
        // A device with zero interfaces also reaches here and counts as no printer.
        return false
    }
}
