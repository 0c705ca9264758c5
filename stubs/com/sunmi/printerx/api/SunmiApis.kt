// Stand-in for the Sunmi printerx SDK api classes (QueryApi, LineApi, CanvasApi, CashDrawerApi,
// PrintResult), written from the callers in module_thermal_printer. The device answers READY,
// paper from system property "printer.sunmi.paper" (default "80mm"), type thermal printer;
// printed bitmaps are kept as PNG files (devicestub.PrinterOutput).
package com.sunmi.printerx.api

import android.content.Context
import android.graphics.Bitmap
import com.sunmi.printerx.enums.PrinterInfo
import com.sunmi.printerx.enums.PrinterType
import com.sunmi.printerx.enums.Status
import com.sunmi.printerx.style.BitmapStyle
import com.sunmi.printerx.style.LabelStyle
import devicestub.PrinterOutput

abstract class PrintResult {
    abstract fun onResult(resultCode: Int, message: String?)
}

class QueryApi {
    val status: Status
        get() = Status.READY

    fun getInfo(info: PrinterInfo): String? = when (info) {
        PrinterInfo.PAPER -> System.getProperty("printer.sunmi.paper") ?: "80mm"
        PrinterInfo.TYPE -> (System.getProperty("printer.sunmi.type")?.let { PrinterType.valueOf(it) } ?: PrinterType.THERMAL).toString()
    }
}

class LineApi(private val context: Context?) {
    private var transMode = false
    private val pending = arrayListOf<Bitmap>()
    private val feeds = arrayListOf<Int>()

    fun enableTransMode(enable: Boolean) {
        transMode = enable
    }

    fun printBitmap(bitmap: Bitmap, style: BitmapStyle) {
        pending.add(bitmap)
        feeds.add(0)
        if (!transMode) flush()
    }

    /** Feeds the paper out to the cutter. */
    fun autoOut() {
        if (feeds.isNotEmpty()) feeds[feeds.size - 1] += 48
        if (!transMode) flush()
    }

    /** Prints what trans mode buffered, and reports 0 when it came out. */
    fun printTrans(result: PrintResult) {
        flush()
        result.onResult(0, "success")
    }

    private fun flush() {
        if (pending.isEmpty()) return
        PrinterOutput.saveBitmap("sunmi", PrinterOutput.stack(pending.toList(), feeds.toList()), context)
        pending.clear()
        feeds.clear()
    }
}

class CanvasApi(private val context: Context?) {
    private var canvas: Bitmap? = null

    fun initCanvas(style: LabelStyle) {
        canvas = Bitmap.createBitmap(style.labelWidth.coerceAtLeast(1), style.labelHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.WHITE) }
    }

    fun renderBitmap(bitmap: Bitmap, style: BitmapStyle) {
        canvas?.let { android.graphics.Canvas(it).drawBitmap(bitmap, 0f, 0f, null) }
    }

    /** Prints the label [count] times. */
    fun printCanvas(count: Int, result: PrintResult) {
        val label = canvas ?: return result.onResult(-1, "canvas not initialised")
        repeat(count) { PrinterOutput.saveBitmap("sunmi_label", label, context) }
        result.onResult(0, "success")
    }
}

class CashDrawerApi(private val context: Context?) {
    var isOpen: Boolean = false
        private set

    fun open(result: PrintResult?) {
        PrinterOutput.saveBytes("sunmi_drawer", "open".toByteArray(), context)
        result?.onResult(0, "success")
    }
}
