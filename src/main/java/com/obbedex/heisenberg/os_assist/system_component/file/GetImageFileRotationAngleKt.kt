/*
 * Reads an image file's EXIF rotation in degrees and returns 0 whenever reading throws.
 */
@file:JvmName("GetImageFileRotationAngleKt")

package com.obbedex.heisenberg.os_assist.system_component.file

import androidx.exifinterface.media.ExifInterface
import java.io.File

fun File.getImageFileRotationAngle():Int{
    return try {
        ExifInterface(absolutePath).rotationDegrees
    }catch (e:Throwable){
        0
    }
}
