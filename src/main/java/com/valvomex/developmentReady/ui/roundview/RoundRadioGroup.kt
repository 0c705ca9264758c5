/*
 * Makes a RadioGroup draw through a RoundHelper. The attribute constructor creates the helper and
 * initialises it with this view. Size changes are passed on to the helper, and each draw is
 * bracketed by preDraw and drawPath. Every RoundMethodInterface setter just forwards its values to
 * the helper, so all shape and stroke state lives there and not in this view.
 */
package com.valvomex.developmentReady.ui.roundview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RadioGroup

import com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core.RoundHelper
import com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core.RoundHelperImpl
import com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core.RoundMethodInterface

/**
 * RadioGroup with rounded corners and stroke drawn by a [RoundHelper];
 * the helper is only set up when the view is created with attributes.
 */
class RoundRadioGroup : RadioGroup, RoundMethodInterface {

    private var mHelper: RoundHelper? = null

    /**
     * Built from code alone, mHelper stays null, so the size hook, the extra drawing steps and
     * every radius and stroke setter do nothing for this instance.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mHelper = RoundHelperImpl().apply { this.init(context, attrs,this@RoundRadioGroup) }
    }

    /**
     * Super runs first, then the helper receives the new width and height, so its drawing follows
     * the current bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHelper?.onSizeChanged(w, h)
    }

    /**
     * preDraw must run before super.draw and drawPath after it, so that the helper's work wraps
     * the normal group and child drawing; drawPath also gets the current drawableState.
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
     * Argument order is top-left, top-right, bottom-left, bottom-right, passed unchanged to the
     * helper.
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
