/*
 * Rounds a view by clipping its canvas to a rounded-rect path between preDraw and drawPath, then
 * strokes a matching inset path over the content. Radii and stroke width are kept in px, converted
 * from dp by the setters, and every change rebuilds both paths and invalidates the view. init must
 * run before any dp setter, because px conversion reads the lateinit context. The clip has no area
 * until onSizeChanged sets the bounds.
 */
package com.valvomex.developmentReady.component.ui.widgets.round_views.roundview.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Clips the view to a rounded rectangle (preDraw) and draws the stroke over it (drawPath).
 * Radii and stroke start at 0, so a view looks unchanged until a setter is called.
 */
class RoundHelperImpl : RoundHelper {
    private lateinit var ctx: Context
    private var view: View? = null

    // top-left, top-right, bottom-right, bottom-left, each as x and y radius (px)
    private val radii = FloatArray(8)
    private var strokeWidth = 0f
    private var strokeColor = Color.TRANSPARENT
    private val bounds = RectF()
    private val clipPath = Path()
    private val strokePath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun init(context: Context, attrs: AttributeSet?, view: View) {
        this.ctx = context
        this.view = view
    }

    override fun onSizeChanged(width: Int, height: Int) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        updatePaths()
    }

    override fun preDraw(canvas: Canvas) {
        // save and restore must pair: drawPath restores, so each preDraw needs exactly one
        // drawPath, or the canvas stack stays unbalanced.
        canvas.save()
        canvas.clipPath(clipPath)
    }

    override fun drawPath(canvas: Canvas, drawableState: IntArray) {
        // Restoring first lifts the clip, so the stroke is drawn unclipped over the content.
        canvas.restore()
        if (strokeWidth > 0f) {
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawPath(strokePath, strokePaint)
        }
    }

    private fun px(dp: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.resources.displayMetrics)

    private fun setCorners(topLeft: Float?, topRight: Float?, bottomRight: Float?, bottomLeft: Float?) {
        // A null corner keeps its current radius, so the side setters change only their two
        // corners.
        listOf(topLeft, topRight, bottomRight, bottomLeft).forEachIndexed { i, dp ->
            if (dp != null) {
                // Corner i fills radii[2i] and radii[2i+1]; for example, bottom-right (i = 2)
                // fills slots 4 and 5.
                radii[i * 2] = px(dp)
                radii[i * 2 + 1] = px(dp)
            }
        }
        updatePaths()
    }

    private fun updatePaths() {
        clipPath.reset()
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        strokePath.reset()
        // The stroke is drawn half a width inside the edge so it is not clipped away.
        val half = strokeWidth / 2
        // Radii shrink by the same half width, floored at 0: a 10 px radius with a 4 px stroke
        // becomes 8 px.
        strokePath.addRoundRect(
            RectF(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half),
            radii.map { (it - half).coerceAtLeast(0f) }.toFloatArray(),
            Path.Direction.CW
        )
        view?.invalidate()
    }

    override fun setRadius(radiusDp: Float) = setCorners(radiusDp, radiusDp, radiusDp, radiusDp)

    /**
     * The parameters arrive as top-left, top-right, bottom-left, bottom-right and are reordered
     * into the clockwise order that setCorners expects.
     */
    override fun setRadius(radiusTopLeftDp: Float, radiusTopRightDp: Float, radiusBottomLeftDp: Float, radiusBottomRightDp: Float) =
        setCorners(radiusTopLeftDp, radiusTopRightDp, radiusBottomRightDp, radiusBottomLeftDp)

    override fun setRadiusLeft(radiusDp: Float) = setCorners(radiusDp, null, null, radiusDp)
    override fun setRadiusRight(radiusDp: Float) = setCorners(null, radiusDp, radiusDp, null)
    override fun setRadiusTop(radiusDp: Float) = setCorners(radiusDp, radiusDp, null, null)
    override fun setRadiusBottom(radiusDp: Float) = setCorners(null, null, radiusDp, radiusDp)
    override fun setRadiusTopLeft(radiusDp: Float) = setCorners(radiusDp, null, null, null)
    override fun setRadiusTopRight(radiusDp: Float) = setCorners(null, radiusDp, null, null)
    override fun setRadiusBottomLeft(radiusDp: Float) = setCorners(null, null, null, radiusDp)
    override fun setRadiusBottomRight(radiusDp: Float) = setCorners(null, null, radiusDp, null)

    override fun setStrokeWidth(widthDp: Float) {
        strokeWidth = px(widthDp)
        updatePaths()
    }

    override fun setStrokeColor(color: Int) {
        strokeColor = color
        // A colour change does not alter the geometry, so only a redraw is needed.
        view?.invalidate()
    }

    override fun setStrokeWidthColor(widthDp: Float, color: Int) {
        // The colour is set before setStrokeWidth, whose path rebuild also invalidates, so one
        // redraw shows both changes.
        strokeColor = color
        setStrokeWidth(widthDp)
    }
}
