// Stand-in for the LC built-in printer SDK (lc_sdk.PrintUtil), written from its callers
// (LCBuiltInPrinter, PrinterFuns). It drives the device through android.bld.PrintManager's
// stand-in: bitmaps and line feeds queue up, start() prints them as one PNG
// (devicestub.PrinterOutput) and reports state 0 (no error) to the listeners.
package com.ixlanor.module_thermal_printer.core.device.lcprinter.lc_sdk

import android.bld.PrintManager
import android.content.Context
import android.graphics.Bitmap
import devicestub.PrinterOutput
import java.util.concurrent.CopyOnWriteArrayList

object PrintUtil {
    interface PrinterBinderListener {
        fun onPrintCallback(stateCode: Int)
        fun onVersion(version: String?)
    }

    private var manager: PrintManager? = null
    private var context: Context? = null
    private var opened = false
    private val listeners = CopyOnWriteArrayList<PrinterBinderListener>()
    private val bitmaps = arrayListOf<Bitmap>()
    private val feeds = arrayListOf<Int>()
    var enableMark = false
        private set
    var concentration = 0
        private set

    fun getInstance(context: Context?): PrintUtil {
        this.context = context
        manager = PrintManager.getDefaultInstance(context)
        return this
    }

    fun open() {
        checkNotNull(manager) { "LC printer not bound" }
        opened = true
    }

    fun close() {
        opened = false
        bitmaps.clear()
        feeds.clear()
    }

    fun printEnableMark(enable: Boolean) {
        enableMark = enable
    }

    fun printConcentration(value: Int) {
        concentration = value
    }

    /** Queues a bitmap; [mode] is the SDK's alignment/mode argument. */
    fun printBitmap(mode: Int, bitmap: Bitmap) {
        check(opened) { "LC printer not open" }
        bitmaps.add(bitmap)
        feeds.add(0)
    }

    /** Feeds [lines] dot lines after what was queued. */
    fun printLine(lines: Int) {
        if (feeds.isNotEmpty()) feeds[feeds.size - 1] += lines
    }

    fun setPrintEventListener(listener: PrinterBinderListener) {
        listeners.add(listener)
    }

    fun removePrintListener(listener: PrinterBinderListener) {
        listeners.remove(listener)
    }

    fun start() {
        check(opened) { "LC printer not open" }
        if (bitmaps.isNotEmpty()) {
            PrinterOutput.saveBitmap("lc", PrinterOutput.stack(bitmaps.toList(), feeds.toList()), context)
        }
        bitmaps.clear()
        feeds.clear()
        listeners.forEach { it.onPrintCallback(0) }
    }
}
