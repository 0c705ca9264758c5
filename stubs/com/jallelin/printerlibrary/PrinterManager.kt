// Stand-in for com.jallelin.printerlibrary.PrinterManager, the handheld (SPDA) built-in printer
// facade, written from its caller SPDABuiltInPrinter. It drives PrinterPort (serial device) with
// ESC commands; a printed bitmap is also kept as a PNG file (devicestub.PrinterOutput).
package com.jallelin.printerlibrary

import android.graphics.Bitmap
import devicestub.PrinterOutput

class PrinterManager {
    private var powered = false

    fun powerOn() {
        powered = true
    }

    fun powerOff() {
        powered = false
    }

    fun openPort(devName: String, baudrate: Int): Boolean = powered && PrinterPort.open(devName, baudrate)

    fun closePort() {
        PrinterPort.close()
    }

    fun PrintInit(): Int = ESC.instance.Init()

    /** True when black-mark (label) paper is loaded; this printer has receipt paper. */
    fun checkLabelPaper(): Boolean = false

    fun closeBlackSearch(): Int = ESC.instance.closeBlackLabel()

    /** Printer state flags; null when the port is not open. */
    val status: Map<String, Any>?
        get() = if (PrinterPort.isOpen) mapOf("overheating" to false, "lackOfPaper" to false) else null

    fun PrintBitmap(bitmap: Bitmap): Int {
        PrinterOutput.saveBitmap("spda", bitmap)
        return ESC.instance.printImage(bitmap)
    }
}
