/*
 * Finds the app-private APK download folder, creating it when missing, and deletes its files.
 */
package com.ixlanor.module_install_apk.update.file

import android.content.Context

import java.io.File

fun Context.getApkDownloadDirectory() = File(this.filesDir, "版本信息").apply { if (!exists()) mkdirs() }

fun Context.clearDownloadFolder() {
    getApkDownloadDirectory().listFiles()?.forEach {
        it.delete()
    }
}
