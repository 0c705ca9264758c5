/*
 * Contract that the round views implement to change their corners and outline at run time: a
 * radius for all corners at once, for each corner in one call, per side or per corner, and a
 * stroke width and colour, alone or together.
 */
package com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core

/**
 * Corner radius and stroke setters of the round views; all sizes are in dp.
 */
interface RoundMethodInterface {
    fun setRadius(radiusDp: Float)
    /**
     * Takes the four corners in the order top-left, top-right, bottom-left, bottom-right.
     */
    fun setRadius(radiusTopLeftDp: Float, radiusTopRightDp: Float, radiusBottomLeftDp: Float, radiusBottomRightDp: Float)
    fun setRadiusLeft(radiusDp: Float)
    fun setRadiusRight(radiusDp: Float)
    fun setRadiusTop(radiusDp: Float)
    fun setRadiusBottom(radiusDp: Float)
    fun setRadiusTopLeft(radiusDp: Float)
    fun setRadiusTopRight(radiusDp: Float)
    fun setRadiusBottomLeft(radiusDp: Float)
    fun setRadiusBottomRight(radiusDp: Float)
    fun setStrokeWidth(widthDp: Float)
    fun setStrokeColor(color: Int)
    fun setStrokeWidthColor(widthDp: Float, color: Int)
}
