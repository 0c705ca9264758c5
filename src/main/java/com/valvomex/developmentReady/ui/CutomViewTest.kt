/*
 * Custom view that paints a red circle and then a green rectangle with SRC_ATOP, so green appears
 * only where the rectangle overlaps the circle.
 */
package com.valvomex.developmentReady.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

class CutomViewTest : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)


    private val paint = Paint().apply {
        isAntiAlias = true

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws through a software layer so that the SRC_ATOP step combines with the circle
        // already drawn in that layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        paint.color = Color.RED
        // For a 300x300 view, the circle is centered at (100,100) with radius 100 and the
        // rectangle spans (100,100) to (225,225), because 300/4*3 uses integer division.
        canvas.drawCircle(width / 3f, height / 3f, height / 3f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        paint.color = Color.GREEN
        canvas.drawRect(
            width / 3f, height / 3f,
            (width / 4 * 3).toFloat(), (height / 4 * 3).toFloat(), paint
        )
        paint.xfermode = null
    }

}
