/*
 * Rotates an image file in place: it decodes the file, applies a rotation matrix and writes the
 * result back to the same file.
 */
@file:JvmName("ImageFileRotateAngleKt")

package com.obbedex.heisenberg.os_assist.system_component.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.ixlanor.module_base.system.resourece.bitmap.saveToFile
import com.ixlanor.module_base.system.resourece.bitmap.toBitmap
import java.io.File

fun File.imageFileRotateAngle(angle: Float){
    try {
        // A file that doesn't decode is left untouched, and any error thrown below is swallowed.
        val bitmap=this.toBitmap() ?: return
        val matrix=Matrix().apply { postRotate(angle) }
        val opts=BitmapFactory.Options()

        val newBitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.width,bitmap.height,matrix,true)
        newBitmap.saveToFile(this)
    }catch (e:Throwable){
    }
}
