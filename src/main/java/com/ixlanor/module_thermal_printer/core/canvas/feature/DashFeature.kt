/*
 * Draws a black dashed horizontal line across the view's full width at half its height. The stroke
 * is 2 px wide, with 5 px dashes and 5 px gaps set once in init.
 */
package com.ixlanor.module_thermal_printer.core.canvas.feature

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View

class DashFeature(context: Context) : View(context) {
    private val paint = Paint()
    private val path = Path()

    init {
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        paint.strokeWidth = 2f
        paint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This uses integer division, so a height of 9 places the line at y 4.
        val y = (height / 2).toFloat()
        path.moveTo(0f, y)
        path.lineTo(width.toFloat(), y)
        canvas.drawPath(path, paint)
    }
}
