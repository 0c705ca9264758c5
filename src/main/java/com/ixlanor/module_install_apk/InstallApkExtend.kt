/*
 * Chooses how to install an APK file: an app that shares a signing certificate with the "android"
 * platform package installs silently through a session, while any other app hands the file to the
 * system installer screen.
 */
package com.ixlanor.module_install_apk

import android.content.Context
import com.ixlanor.module_install_apk.install_type.common.CommonAPKInstaller
import com.ixlanor.module_install_apk.install_type.system_signature.SystemSignatureApkInstaller
import com.ixlanor.module_install_apk.sinnature.SystemSignatureChecker
import java.io.File

fun Context.installApk(file: File, callback: SystemSignatureApkInstaller.InstallCallback? = null) {
    val checker = SystemSignatureChecker()
    if (checker.isSystemSignature(this)) {
        SystemSignatureApkInstaller.installApk(this, file,callback)
    } else {
        // The callback is not passed on, so on this route it receives no events.
        CommonAPKInstaller.installApk(this, file)
    }
}

/**
 * The same, with the context passed first.
 */
@JvmName("installApkWithContext")
fun installApk(context: Context, file: File, callback: SystemSignatureApkInstaller.InstallCallback? = null) =
    context.installApk(file, callback)
