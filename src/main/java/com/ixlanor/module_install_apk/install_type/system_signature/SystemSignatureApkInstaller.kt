/*
 * Installs an APK without user interaction through a PackageInstaller session and reports to an
 * optional InstallCallback. A session callback is registered first and ignores events for other
 * sessions by comparing against ownSessionId, which is set once createSession returns. The APK
 * bytes are then streamed into the session and committed. startInstall, onProgress and then
 * onSuccess or onFailed arrive through that callback, which unregisters itself in onFinished.
 */
package com.ixlanor.module_install_apk.install_type.system_signature

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.Log
import java.io.File
import java.io.FileInputStream

@SuppressLint("MissingPermission")
object SystemSignatureApkInstaller {
    interface InstallCallback {
        fun onSuccess()
        fun onFailed(reason: String)
        fun onProgress(progress: Float)
        fun startInstall()
    }


    fun installApk(
        context: Context,
        apkFile: File,
        callback: InstallCallback?
    ) {
        // A missing file is reported through onFailed before any callback is registered or session
        // created.
        if (!apkFile.exists()) {
            callback?.onFailed("APK 文件不存在: ${apkFile.absolutePath}")
            return
        }

        val packageManager = context.packageManager
        val packageInstaller = packageManager.packageInstaller


        // Registered before createSession so that onCreated for the new session is not missed.
        // Events for other sessions are ignored.
        var ownSessionId = -1
        packageInstaller.registerSessionCallback(object : PackageInstaller.SessionCallback() {
            override fun onCreated(sessionId: Int) {
                if (sessionId != ownSessionId) return
                Log.d("SystemSignatureApkInstaller", "onCreated")
                callback?.startInstall()
            }

            override fun onBadgingChanged(sessionId: Int) {
                Log.d("SystemSignatureApkInstaller", "onBadgingChanged")
            }

            override fun onActiveChanged(sessionId: Int, active: Boolean) {
                Log.d("SystemSignatureApkInstaller", "onActiveChanged")
            }

            override fun onProgressChanged(sessionId: Int, progress: Float) {
                if (sessionId != ownSessionId) return
                Log.d("SystemSignatureApkInstaller", "安装进度：$progress")
                callback?.onProgress(progress)
            }

            override fun onFinished(sessionId: Int, success: Boolean) {
                if (sessionId != ownSessionId) return
                packageInstaller.unregisterSessionCallback(this)
                Log.d("SystemSignatureApkInstaller", "安装完成：$success")
                if (success) {
                    callback?.onSuccess()
                } else {
                    callback?.onFailed("")
                }
            }
        })

        val params = PackageInstaller.SessionParams(
            PackageInstaller.SessionParams.MODE_FULL_INSTALL
        )
        val sessionId = packageInstaller.createSession(params)
        ownSessionId = sessionId
        val session = packageInstaller.openSession(sessionId)

        // Both streams are closed by use even if copying throws, and fsync forces the written
        // bytes to storage before the session is committed.
        FileInputStream(apkFile).use { inStream ->
            val apkStream = session.openWrite("base.apk", 0, -1)
            apkStream.use { outStream ->
                inStream.copyTo(outStream)
                session.fsync(outStream)
            }
        }

        val intent = Intent("ACTION_INSTALL_RESULT")
        // The session id is used as the request code, so each install gets its own PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            sessionId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        session.commit(pendingIntent.intentSender)
        // Closing releases only this handle; the committed install goes on and its result comes
        // back through onFinished.
        session.close()
    }
}
