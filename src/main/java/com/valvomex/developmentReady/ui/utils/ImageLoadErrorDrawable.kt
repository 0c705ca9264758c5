/*
 * Draws a load-failure placeholder: an icon rasterized once at construction, centered horizontally
 * with its bottom edge at the canvas's vertical middle, and a caption line below it. Position
 * comes from the canvas size, not the drawable's bounds. One paint serves both icon and caption,
 * so alpha and color filter affect both.
 */
package com.valvomex.developmentReady.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ixlanor.module_base.system.resourece.unit.sp2px
import com.valvomex.developmentReady.R

/**
 * 功能:自定义 Drawable，用于图片加载失败时的 UI 展示。
 *
 * 说明：绘制一张加载失败提示图，并在其下方绘制“图片加载失败”提示文字。
 */
class ImageLoadErrorDrawable(
    var context: Context
) : Drawable() {

    private val mPaint = TextPaint()
    private lateinit var bitmap: Bitmap
    private var text: String = ""

    init {
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.dr_secondary_important_text)
            textSize = 10.sp2px().toFloat()
        }
        //将图片转为点阵图，到时画布画图的时候需要
        context.getDrawable(R.drawable.ic_dr_image_load_error)!!.let {
            // The drawable must report positive intrinsic width and height, since createBitmap
            // rejects zero or negative sizes.
            bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }
        text = context.getString(R.string.dr_img_load_error_text)
    }

    /**
     * 绘制加载失败提示图和提示文字
     *
     * @param canvas 画图需要的 Canvas 信息
     */
    override fun draw(canvas: Canvas) {
        //文字宽度，用于在X轴上居中
        val textWidth = mPaint.measureText(text)
        // Example: on a 200 by 200 canvas with a 48 by 48 icon, the icon's top-left is (76, 52)
        // and the caption baseline is at y 124.
        canvas.drawBitmap(
            bitmap,
            (canvas.width / 2).toFloat()
                    //bitmap.width / 2 为图片整体宽度的一半
                    - (bitmap.width / 2),
            //在Y轴向上偏离bitmap高度的位置
            (canvas.height / 2).toFloat() - bitmap.height, mPaint
        )
        //文字在X轴上居中
        canvas.drawText(
            text,
            ((canvas.width / 2).toFloat()
                    - (textWidth / 2)),
            //在Y轴向下偏离bitmap一半高度的位置
            (canvas.height / 2).toFloat() + bitmap.height / 2, mPaint
        )
    }

    /**
     * 设置画笔透明度
     *
     * @param alpha 透明度信息
     */
    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    /**
     * 设置画笔颜色滤镜
     *
     * @param colorFilter 颜色滤镜属性
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
        //该方法会触发重绘
        invalidateSelf()
    }

    /**
     * 指定透明度方式，需要指定为[PixelFormat.TRANSLUCENT]，即透明
     *
     * @return 透明方式
     */
    override fun getOpacity(): Int {
        // Reported as translucent because the icon's transparent areas and the space around the
        // caption let content behind show through.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Example: bounds with top -9 and bottom 3 give 12 + 3 = 15, so the result is the box height
     * plus the depth below the baseline.
     */
    fun getTextHeight(text: String, paint: Paint): Int {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.height() + rect.bottom // 获取高度
    }
}
