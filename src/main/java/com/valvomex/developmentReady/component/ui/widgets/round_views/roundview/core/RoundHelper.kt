package com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Rounds a view: the view calls preDraw before drawing itself and drawPath after.
 */
interface RoundHelper : RoundMethodInterface {
    fun init(context: Context, attrs: AttributeSet?, view: View)
    fun onSizeChanged(width: Int, height: Int)
    fun preDraw(canvas: Canvas)
    fun drawPath(canvas: Canvas, drawableState: IntArray)
}
