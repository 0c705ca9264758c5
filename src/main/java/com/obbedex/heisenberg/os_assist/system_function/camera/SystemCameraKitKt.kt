/*
 * Takes a photo with the system camera after asking for camera permission. It rotates the saved
 * image by its EXIF angle and passes the image's file-provider Uri to success. Denial and
 * permanent denial reach error with different messages. If no camera app resolves, neither
 * callback runs.
 */
@file:JvmName("SystemCameraKitKt")

package com.obbedex.heisenberg.os_assist.system_function.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.ixlanor.module_base.system.resourece.file.getUri
import com.ixlanor.module_components.activity.extends_.launchActivity
import com.ixlanor.module_components.activity.extends_.setActivityResultCallbackOnce
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_permission.askPermission
import com.obbedex.heisenberg.os_assist.system_component.file.getImageFileRotationAngle
import com.obbedex.heisenberg.os_assist.system_component.file.imageFileRotateAngle
import java.io.File

fun Context.takePhotoWithSystemCamera(success:(Uri)->Unit,error:(String)->Unit){
    askPermission(arrayOf(Manifest.permission.CAMERA),{
        // Every capture uses the same cache file name, so each photo replaces the one before it.
        val photoFile = File(HPBaseApplication.self.cacheDir, "file.jpg")
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {   //判断是否有相机应用
            // This is registered before the launch below. It corrects the rotation before
            // reporting the Uri.
            setActivityResultCallbackOnce {
                val rotateHandle=photoFile.getImageFileRotationAngle()
                if(rotateHandle!=0){
                    photoFile.imageFileRotateAngle(rotateHandle.toFloat())
                }
                success.invoke(photoFile.getUri("fileprovider"))
            }
            // Makes sure the output file exists before its Uri goes to the camera.
            photoFile.createNewFile()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile.getUri("fileprovider"))    // 保存到 photoFile
            launchActivity(cameraIntent)
        }
    },{
        error.invoke("permission denied")
    },{
        error.invoke("permission dont ask")
    })
}
