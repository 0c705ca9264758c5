package com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.utils

import android.content.Context
import java.io.File

/**
 * Files for captured photos: kept in the app's external pictures folder (internal files dir
 * when there is no external storage).
 */
object FileUtils {
    @JvmStatic
    fun createRootPath(context: Context): String {
        val dir = context.getExternalFilesDir("Pictures") ?: File(context.filesDir, "Pictures")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** Creates the file (and its folder) if missing. */
    @JvmStatic
    fun createFile(file: File): File {
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (!file.exists()) file.createNewFile()
        return file
    }

    /** The package name, which the FileProvider authority is built from. */
    @JvmStatic
    fun getApplicationId(context: Context): String = context.packageName
}
