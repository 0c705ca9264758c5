/*
 * Image view that clips its drawing to a circle or a rounded rectangle, or leaves it unclipped,
 * and can stroke a border along that shape. XML attributes set the shape type, square sizing,
 * corner radius and border. The single-argument constructor skips them and keeps the defaults of
 * no clipping and no border. onMeasure can force a square from one spec size, and onDraw clips the
 * canvas before the image draws and then strokes the border inside the same clip.
 */
package com.valvomex.developmentReady.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valvomex.developmentReady.R

/**
通过裁切画布，让按照指定类型进行裁剪自身
type:圆角、圆形、自身
 */
class TransformerImageView : AppCompatImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        setAttrs(context, attrs, 0, 0)
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setAttrs(context, attrs, defStyleAttr, 0)
    }

    private var type = 2                    // 裁切的类型 0-圆形 1-圆角矩形 2-自身
    private var isSquare = false            // 是否为正方形
    private var squareBase = 0              // 正方形的基准边 0-水平方向 1-垂直方向
    private var radius = 10f             // 如果是圆角矩形，圆角大小
    var drawBoarder = false                 // 是否需要绘制边框
    private var boarderColor =              // 边框颜色，默认白色
        Color.parseColor("#ffffff")
    private var boardWith = 10f          // 边框宽度

    /**
     * Created in setAttrs when the border is enabled from XML; otherwise it is created lazily in
     * onDraw, because drawBoarder is public and may be switched on later.
     */
    private lateinit var boarderPaint: Paint  // 绘制边框的笔

    private fun setAttrs(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        context.obtainStyledAttributes(attrs, R.styleable.TransformerImageView).apply {
            type = getInt(R.styleable.TransformerImageView_type, type)

            squareBase = getInt(R.styleable.TransformerImageView_squareBase, squareBase)
            isSquare = getBoolean(R.styleable.TransformerImageView_isSquare, false)

            drawBoarder = getBoolean(R.styleable.TransformerImageView_drawBoard, false)
            // Without a radius attribute this takes boardWith's value at this point, which is
            // still its 10f default because the border width is read on the next line.
            radius = getDimension(R.styleable.TransformerImageView_radius, boardWith)
            boardWith = getDimension(R.styleable.TransformerImageView_boardWidth, boardWith)
            boarderColor =
                getColor(R.styleable.TransformerImageView_boardColor, Color.parseColor("#ffffff"))
        }.recycle()

        if (drawBoarder) {
            setBoardPaint()
        }
    }

    private fun setBoardPaint() {
        boarderPaint = Paint().apply {
            isAntiAlias = true
        }
        boarderPaint.color = boarderColor
        boarderPaint.strokeWidth = boardWith
        boarderPaint.style = Paint.Style.STROKE      // 改为描边

    }


    /**
     * Sizes come straight from the specs with no call to super, so the drawable does not affect
     * them. For specs of 300 by 500, the result is 300x300 when squareBase is 0 and 500x500
     * otherwise.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (isSquare) {
            if (squareBase == 0) {
                setMeasuredDimension(width, width)
            } else {
                setMeasuredDimension(height, height)
            }
        } else {
            setMeasuredDimension(width, height)
        }
    }

    override fun onDraw(canvas: Canvas) {
        /**
         * 先裁剪画布
         */
        if (type == 2) {
            super.onDraw(canvas)
            return
        }
        val path = Path()

        val w = width.toFloat()
        val h = height.toFloat()

        when (type) {
            1 -> path.addRoundRect(RectF(0f, 0f, w, h), radius, radius, Path.Direction.CW)
            // Radii of half the width and half the height turn the rounded rectangle into an
            // ellipse, which is a circle when the view is square.
            0 -> path.addRoundRect(RectF(0f, 0f, w, h), w / 2, h / 2, Path.Direction.CW)
        }
        canvas.clipPath(path)

        super.onDraw(canvas)


        /**
         * 需要绘制边框
         */
        if (drawBoarder) {
            if (!::boarderPaint.isInitialized) setBoardPaint()
            // After clipPath, the clip bounds are the bounding box of the shape, which here is the
            // full view rectangle.
            val clipBounds = canvas.clipBounds
            when (type) {
                // The stroke is centered on the clip edge, so half of it falls outside the clip: a
                // boardWith of 10 shows as 5 pixels.
                0 -> canvas.drawRoundRect(
                    RectF(
                        clipBounds.left.toFloat(),
                        clipBounds.top.toFloat(),
                        clipBounds.right.toFloat(),
                        clipBounds.bottom.toFloat()
                    ), w / 2, h / 2, boarderPaint
                )
                1 -> canvas.drawRoundRect(
                    RectF(
                        clipBounds.left.toFloat(),
                        clipBounds.top.toFloat(),
                        clipBounds.right.toFloat(),
                        clipBounds.bottom.toFloat()
                    ), radius, radius, boarderPaint
                )
                else -> canvas.drawRect(clipBounds, boarderPaint)
            }

        }
    }


}
