// Stand-in for com.jallelin.printerlibrary.PrinterPort, the serial port of the handheld (SPDA)
// built-in printer, written from its callers (ESC.kt, PrintBitmapWithGSv0.kt, PrinterManager).
// The port opens when devicestub.PrinterOutput.builtInPresent("spda"); bytes sent are kept and
// written to a .bin file when the port closes (devicestub.PrinterOutput). While isOneCtl is set
// (ESC.billPrinter) sent bytes are collected in buf instead.
package com.jallelin.printerlibrary

import devicestub.PrinterOutput
import java.io.ByteArrayOutputStream

open class PrinterPort {
    companion object {
        @JvmField
        var isOneCtl = false

        @JvmField
        val buf = ByteArrayOutputStream()

        private val sent = ByteArrayOutputStream()
        private var device: String? = null

        fun getBuf(): ByteArray = buf.toByteArray()

        fun open(devName: String, baudrate: Int): Boolean {
            if (!PrinterOutput.builtInPresent("spda")) return false
            device = devName
            sent.reset()
            return true
        }

        fun close() {
            if (device != null && sent.size() > 0) {
                PrinterOutput.saveBytes("spda", sent.toByteArray())
            }
            sent.reset()
            device = null
        }

        val isOpen: Boolean
            get() = device != null

        /** Sends [len] bytes of [data]; returns the count sent or -1. */
        @Synchronized
        fun sendCtl(data: ByteArray, len: Int): Int {
            val n = len.coerceAtMost(data.size)
            if (isOneCtl) {
                buf.write(data, 0, n)
                return n
            }
            if (device == null) return -1
            sent.write(data, 0, n)
            return n
        }

        /** Reads the printer's answer; this printer sends nothing unasked, so 0. */
        fun read(buffer: ByteArray, maxLen: Int): Int = 0
    }
}
