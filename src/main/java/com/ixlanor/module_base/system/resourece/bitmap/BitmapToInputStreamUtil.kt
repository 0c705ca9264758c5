/*
 * Encodes the bitmap as JPEG at quality 100 into an in-memory buffer and returns a stream over
 * those bytes, so the whole encoded image is held in memory.
 */
package com.ixlanor.module_base.system.resourece.bitmap

import android.graphics.Bitmap
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

fun Bitmap.transformToInputStream(): InputStream {
    val byteArrayOutputStream = ByteArrayOutputStream()

    // 将 Bitmap 压缩为 JPEG 字节
    compress(
        Bitmap.CompressFormat.JPEG,
        100,
        byteArrayOutputStream
    )

    // 创建 InputStream
    return ByteArrayInputStream(byteArrayOutputStream.toByteArray())
}
