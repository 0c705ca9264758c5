/*
 * Makes a RecyclerView draw through a RoundHelper in the same way as the rounded RadioGroup. Both
 * attribute constructors create and initialise the helper with this view. Size changes are
 * forwarded, and each draw wraps the list's own drawing between preDraw and drawPath. All corner
 * and stroke setters only pass their values on to the helper. The class is open, so subclasses
 * inherit this drawing order.
 */
package com.valvomex.developmentReady.ui.roundview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core.RoundHelper
import com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core.RoundHelperImpl
import com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core.RoundMethodInterface

/**
 * RecyclerView with rounded corners and stroke drawn by a [RoundHelper];
 * the helper is only set up when the view is created with attributes.
 */
open class RoundRecycleView : RecyclerView, RoundMethodInterface {

    private var mHelper: RoundHelper? = null

    /**
     * Without attributes no helper is made, so resizing, the extra drawing steps and all radius
     * and stroke setters have no effect on such an instance.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mHelper = RoundHelperImpl().apply { this.init(context, attrs,this@RoundRecycleView) }
    }

    /**
     * The style-attribute constructor sets up the helper just like the two-argument one, so both
     * XML paths get rounding.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mHelper = RoundHelperImpl().apply { this.init(context, attrs,this@RoundRecycleView) }
    }

    /**
     * The helper gets the new size only after super has handled it, keeping its drawing in step
     * with the view bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHelper?.onSizeChanged(w, h)
    }

    /**
     * A subclass overriding draw must call super to keep this order: preDraw before the list and
     * its items draw, then drawPath with the current drawableState.
     */
    override fun draw(canvas: Canvas) {
        mHelper?.preDraw(canvas)
        super.draw(canvas)
        mHelper?.drawPath(canvas, drawableState)
    }

    override fun setRadius(radiusDp: Float) {
        mHelper?.setRadius(radiusDp)
    }

    /**
     * Arguments go top-left, top-right, bottom-left, bottom-right and reach the helper in that
     * order.
     */
    override fun setRadius(
        radiusTopLeftDp: Float,
        radiusTopRightDp: Float,
        radiusBottomLeftDp: Float,
        radiusBottomRightDp: Float
    ) {
        mHelper?.setRadius(radiusTopLeftDp,radiusTopRightDp,radiusBottomLeftDp,radiusBottomRightDp)
    }

    override fun setRadiusLeft(radiusDp: Float) {
        mHelper?.setRadiusLeft(radiusDp)
    }

    override fun setRadiusRight(radiusDp: Float) {
        mHelper?.setRadiusRight(radiusDp)
    }

    override fun setRadiusTop(radiusDp: Float) {
        mHelper?.setRadiusTop(radiusDp)
    }

    override fun setRadiusBottom(radiusDp: Float) {
        mHelper?.setRadiusBottom(radiusDp)
    }

    override fun setRadiusTopLeft(radiusDp: Float) {
        mHelper?.setRadiusTopLeft(radiusDp)
    }

    override fun setRadiusTopRight(radiusDp: Float) {
        mHelper?.setRadiusTopRight(radiusDp)
    }

    override fun setRadiusBottomLeft(radiusDp: Float) {
        mHelper?.setRadiusBottomLeft(radiusDp)
    }

    override fun setRadiusBottomRight(radiusDp: Float) {
        mHelper?.setRadiusBottomRight(radiusDp)
    }

    override fun setStrokeWidth(widthDp: Float) {
        mHelper?.setStrokeWidth(widthDp)
    }

    override fun setStrokeColor(color: Int) {
        mHelper?.setStrokeColor(color)
    }

    override fun setStrokeWidthColor(widthDp: Float, color: Int) {
        mHelper?.setStrokeWidthColor(widthDp,color)
    }

}
