/*
 * Returns a new ARGB_8888 bitmap of exactly the target size, with the receiver stretched into it
 * from the top-left corner by separate horizontal and vertical factors.
 */
package com.valvomex.developmentReady.module.system.function_layer.basic.ability_improve.media.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

fun Bitmap.zoomImage(
    targetWidth: Int,
    targetHeight: Int,
): Bitmap {
    val originalWidth: Int = this.width
    val originalHeight: Int = this.height
    // Aspect ratio is not kept: a 200x100 source sized to 100x100 gives scaleWidth 0.5 and
    // scaleHeight 1.0.
    val scaleWidth = 1.0f * targetWidth / originalWidth
    val scaleHeight = 1.0f * targetHeight / originalHeight
    val matrix = Matrix()
    matrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
    val newBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newBitmap)
    canvas.drawBitmap(this, matrix, Paint())
    return newBitmap
}
