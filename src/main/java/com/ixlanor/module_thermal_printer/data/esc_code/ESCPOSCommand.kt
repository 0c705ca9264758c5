/*
 * Builds fixed three-byte ESC/POS query commands for the printer's brand, model and serial number;
 * each call returns a newly allocated array, so callers may modify it.
 */
package com.ixlanor.module_thermal_printer.data.esc_code

object ESCPOSCommand {
    fun getPrinterBrandCommand(): ByteArray {
        return byteArrayOf(0x1D.toByte(), 0x49.toByte(), 0x42.toByte())
    }

    fun getPrinterModelCommand(): ByteArray {
        return byteArrayOf(0x1D.toByte(), 0x49.toByte(), 0x43.toByte())
    }

    fun getSNCommand(): ByteArray {
        return byteArrayOf(0x1D.toByte(), 0x49.toByte(), 0x44.toByte())
    }
}
