/*
 * Reads every byte behind a Uri into memory, wrapping the stream in an 8 KB BufferedInputStream
 * unless it already is one. It returns null when no stream opens or any exception is thrown.
 */
package com.ixlanor.module_base.system.resourece.uri

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream

/**
 * 从Uri获取文件字节
 */
fun Uri.getImageBytes(context: Context): ByteArray? {
    try {
        val inputStream = context.contentResolver.openInputStream(this) ?: return null
        val bufferedInputStream =
            if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(
                inputStream,
                8192
            )
        return bufferedInputStream.use { it.readBytes() }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
