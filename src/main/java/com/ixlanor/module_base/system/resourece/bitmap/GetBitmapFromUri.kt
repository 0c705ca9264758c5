/*
 * Decodes an image Uri through getBitmapFromImageUri with BridgeApplication's application context,
 * giving null when loading fails.
 */
package com.ixlanor.module_base.system.resourece.bitmap

import android.graphics.Bitmap
import android.net.Uri
import com.ixlanor.bridge.BridgeApplication
import com.ixlanor.module_base.system.resourece.uri.getBitmapFromImageUri

/**
 * 从uri获取bitmap
 */
fun Uri.getBitmap(): Bitmap? {
    val context = BridgeApplication.application
    return this.getBitmapFromImageUri(context)
}
