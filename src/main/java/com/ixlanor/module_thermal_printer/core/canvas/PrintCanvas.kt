package com.ixlanor.module_thermal_printer.core.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.ixlanor.module_thermal_printer.core.canvas.element.BaseElement

/**
 * The paper: lines are stacked top to bottom at the paper width, and the bitmap is as high as
 * their content.
 */
class PrintCanvas(val width: Int) {
    private val lines = arrayListOf<BaseElement>()

    fun addLine(element: BaseElement) {
        lines.add(element)
    }

    /**
     * Measures and lays out every line at the paper width, then draws them in order onto one
     * white bitmap.
     */
    fun createBitmapWithWrapHeight(): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var totalHeight = 0
        lines.forEach {
            it.measure(widthSpec, heightSpec)
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            totalHeight += it.measuredHeight
        }
        val bitmap = Bitmap.createBitmap(width, totalHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        var top = 0
        lines.forEach {
            canvas.save()
            canvas.translate(0f, top.toFloat())
            it.draw(canvas)
            canvas.restore()
            top += it.measuredHeight
        }
        return bitmap
    }
}
