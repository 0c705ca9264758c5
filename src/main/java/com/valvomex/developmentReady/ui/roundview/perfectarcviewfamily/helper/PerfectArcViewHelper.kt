/*
 * Paints a shape with a shallow convex bottom edge, cut from a circle much larger than the view,
 * and fills it with a vertical two-color gradient or a bitmap, with an optional outline.
 * onChangeSize must run before onDraw, since it sets the center, radius, bounds and gradient that
 * drawing uses. SRC_IN compositing in an offscreen layer keeps the fill inside the circle.
 */
package com.valvomex.developmentReady.ui.roundview.perfectarcviewfamily.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.valvomex.developmentReady.R

class PerfectArcViewHelper(
    val view: View,
    val attrs: AttributeSet?
) {
    private var mEndColor: Int = 0
    private var mStartColor: Int = 0
    private var mStockColor: Int = 0
    private var mStockWidth: Float = 0f
    private var mRadius: Float = 0f
    /**
     * The attribute default of false replaces this initial value, so gradient mode is the default.
     */
    private var mIsShowImage = true

    private var mHeight: Int = 0
    private var mWidth: Int = 0

    private var mLinearGradient: LinearGradient? = null
    private var mPaint: Paint? = null
    private var mCircleCenter: Point? = null
    private var mBitmap: Bitmap? = null
    private val mRect = RectF()

    init {
        readAttr()
        setDefault()
    }

    private fun readAttr() {
        val array =
            view.context.obtainStyledAttributes(attrs, R.styleable.PerfectArcView)
        mStartColor =
            array.getColor(
                R.styleable.PerfectArcView_dr_arc_startColor,
                Color.parseColor("#FF3A80")
            )
        mEndColor = array.getColor(
            R.styleable.PerfectArcView_dr_arc_endColor,
            Color.parseColor("#FF3745")
        )
        mStockColor = array.getColor(
            R.styleable.PerfectArcView_dr_arc_strockColor,
            Color.parseColor("#FF3745")
        )
        mStockWidth = array.getDimension(
            R.styleable.PerfectArcView_dr_arc_strockWidth,
            0f
        )
        mIsShowImage = array.getBoolean(
            R.styleable.PerfectArcView_dr_arc_showImage,
            false
        )
    }

    private fun setDefault() {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        mCircleCenter = Point()
    }

    fun onChangeSize(w: Int, h: Int, oldw: Int, oldh: Int) {
        mHeight = view.height
        mWidth = view.width
        // A radius of 2w with the center 2w above the bottom makes the circle's lowest point touch
        // the bottom at mid-width, minus the stroke width. Example w=100, h=200: center (50, 0),
        // radius 200, and the edge at x=0 lies near y 193.6.
        mRadius = (mWidth * 2).toFloat()
        mRect.left = 0f
        mRect.top = 0f
        mRect.right = mWidth.toFloat()
        mRect.bottom = mHeight.toFloat()
        mCircleCenter!!.x = mWidth / 2
        mCircleCenter!!.y = mHeight - mWidth * 2
        // Vertical, top to bottom along the center line; mirror tiling matters only outside the
        // view.
        mLinearGradient = LinearGradient(
            mWidth / 2f,
            0f,
            mWidth / 2f,
            mHeight.toFloat(),
            mStartColor,
            mEndColor,
            Shader.TileMode.MIRROR
        )
    }

    fun onDraw(canvas: Canvas) {
        // The layer keeps what the parent drew out of SRC_IN's destination, so only this circle
        // clips the fill.
        val i = canvas.saveLayer(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            null,
            Canvas.ALL_SAVE_FLAG
        )
        canvas.drawCircle(
            mCircleCenter!!.x.toFloat(),
            mCircleCenter!!.y.toFloat(),
            (mRadius - mStockWidth),
            mPaint!!
        )
        // SRC_IN keeps the next fill only where the layer already has the circle's pixels.
        mPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        if (mIsShowImage) {
            // With no bitmap held, image mode leaves only the mask circle.
            if (mBitmap!=null)
                canvas.drawBitmap(
                    mBitmap!!, null, mRect,
                    mPaint
                )
        } else {
            mPaint!!.shader = mLinearGradient
            canvas.drawRect(
                mRect, mPaint!!
            )
        }
        // The outline is drawn with normal blending on the same circle, with half its width
        // falling outside the filled circle.
        if (mStockWidth != 0f) {
            mPaint!!.shader = null
            mPaint!!.xfermode = null
            mPaint!!.style = Paint.Style.STROKE
            mPaint!!.strokeWidth = mStockWidth
            mPaint!!.color = mStockColor
            canvas.drawCircle(
                mCircleCenter!!.x.toFloat(),
                mCircleCenter!!.y.toFloat(),
                (mRadius - mStockWidth),
                mPaint!!
            )
        }
        // Needed for the next frame: a mask circle drawn with SRC_IN into the empty layer, or
        // drawn as a stroke, would not give the filled clip shape.
        mPaint!!.xfermode = null;
        mPaint!!.style = Paint.Style.FILL
        canvas.restoreToCount(i);
    }

    //设置Color模式
    public fun setColor(startColor: Int, endColor: Int) {
        mStartColor = startColor
        mEndColor = endColor
        mIsShowImage = false
        // Built from the current size; if called before layout both sizes are zero, and the next
        // onChangeSize rebuilds it from the stored colors.
        mLinearGradient = LinearGradient(
            mWidth / 2f,
            0f,
            mWidth / 2f,
            mHeight.toFloat(),
            mStartColor,
            mEndColor,
            Shader.TileMode.MIRROR
        );
        view.invalidate()
    }

    //设置边框色彩
    public fun setStockColor(color: Int) {
        mStockColor = color
        view.invalidate()
    }

    //设置边框宽度
    public fun setStockWidth(stockWith: Float) {
        mStockWidth = stockWith
        view.invalidate()
    }
}
