/*
 * Clips the blur to a rounded rectangle that covers the whole view, rebuilt from the current size
 * on every draw.
 */
package com.valvomex.developmentReady.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.github.mmin18.widget.RealtimeBlurView

class CornerBlurView (context: Context?, attr: AttributeSet?): RealtimeBlurView(context, attr) {
    private var type = 2//模糊圆角样式
    private var radius = 10.dp2px().toFloat()//圆角大小

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        val w = width.toFloat()
        val h = height.toFloat()
        val rect =  RectF(0f, 0f, w, h)
        //绘制圆角矩形
        path.addRoundRect(rect, 13.dp2px().toFloat(), 13.dp2px().toFloat(), Path.Direction.CW)
        // The clip must be set before super.onDraw so that the blur the parent draws lands inside
        // the rounded path.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
