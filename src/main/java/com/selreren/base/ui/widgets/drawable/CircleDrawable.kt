/*
 * Draws a bitmap clipped to a circle by filling a circle with a BitmapShader over that bitmap. The
 * bitmap must be non-null, or the init block's !! throws.
 */
package com.selreren.base.ui.widgets.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

class CircleDrawable(ctx:Context, bitmap: Bitmap?):BitmapDrawable(ctx.resources,bitmap){
    private val mPaint=Paint()

    init {
        mPaint.isAntiAlias=true
        mPaint.shader=BitmapShader(bitmap!!,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
                var width = bitmap.width
                var height=bitmap.height

                // The radius is half the shorter side minus 4 px, in the bitmap's own pixels
                // rather than the drawable bounds; a 200x120 bitmap gives r = 56 centred at (100,
                // 60).
                var r=(Math.min(width,height)/2-4)
                canvas.drawCircle((width/2).toFloat(),(height/2).toFloat(),r.toFloat(),mPaint)
    }
}
