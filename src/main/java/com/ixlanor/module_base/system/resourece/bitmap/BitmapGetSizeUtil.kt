/*
 * Decodes a drawable resource into a bitmap, defaulting to RGB_565 when no options are given. When
 * a size is passed, a bounds-only decode first reads the image's dimensions, calculateInSampleSize
 * turns them into a sample factor, and a second decode loads the downsampled pixels.
 */
package com.ixlanor.module_base.system.resourece.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import kotlin.math.min

/**
 * 根据特定宽高获取bitmap
 */
fun Context.getBitmapWithSpecifiedSize(resId: Int, size: Size? = null, config: BitmapFactory.Options? = null): Bitmap {
    val options = config ?: BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.RGB_565
    }
    size?.let {
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, resId, options)
        options.inSampleSize = calculateInSampleSize(options, size.width, size.height)
        options.inJustDecodeBounds = false
    }
    return BitmapFactory.decodeResource(resources, resId, options)
}

private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth

    // Takes the smaller rounded ratio so neither side shrinks below the request: a 2000x1000 image
    // asked for 500x500 gives ratios 4 and 2, so 2.
    return if (height > reqHeight || width > reqWidth) {
        val heightRatio = Math.round(height / reqHeight.toFloat())
        val widthRatio = Math.round(width / reqWidth.toFloat())
        min(heightRatio, widthRatio)
    } else {
        1
    }
}
