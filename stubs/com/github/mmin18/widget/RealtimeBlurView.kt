// Stand-in for com.github.mmin18.widget.RealtimeBlurView (RealtimeBlurView library, not served by
// any registry here). Only what CornerBlurView uses: the (Context, AttributeSet) constructor and
// onDraw. It draws a plain translucent white layer where the real view draws a live blur of
// what lies behind it.
package com.github.mmin18.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

open class RealtimeBlurView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF))
    }
}
