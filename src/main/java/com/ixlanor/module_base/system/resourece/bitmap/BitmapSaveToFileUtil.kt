/*
 * Writes the bitmap to the given file as JPEG at quality 100, ignoring any exception and flushing
 * and closing the stream in finally.
 */
package com.ixlanor.module_base.system.resourece.bitmap

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

fun Bitmap.saveToFile(file: File) {
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(file)
        this.compress(Bitmap.CompressFormat.JPEG, 100, fos)
    } catch (e: Exception) {
    } finally {
        fos?.flush()
        fos?.close()
    }
}
