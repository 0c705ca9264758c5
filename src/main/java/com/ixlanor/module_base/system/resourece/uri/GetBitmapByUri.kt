/*
 * Loads the image behind a Uri with MediaStore's getBitmap, returning null for a null Uri or when
 * loading throws any exception.
 */
package com.ixlanor.module_base.system.resourece.uri

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

/**
 * 从uri获取图片，可能存在内存溢出问题，失败时返回null
 */
fun Uri?.getBitmapFromImageUri(context: Context): Bitmap? {
    if (this == null) return null
    return try {
        MediaStore.Images.Media.getBitmap(context.contentResolver, this)
    } catch (e: Exception) {
        null
    }
}
