/*
 * Installs an APK through the system installer screen that the user confirms. installApk first
 * checks whether this app may request package installs; if not, it opens the settings page for
 * granting that and returns, so the caller has to start the install again once the user allows it.
 * Otherwise the file is exposed as a FileProvider content URI and opened with the package-archive
 * MIME type.
 */
package com.ixlanor.module_install_apk.install_type.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import com.ixlanor.module_install_apk.contentprovider.ContentProviderGetter
import java.io.File

object CommonAPKInstaller {

    fun installApk(context: Context, file: File) {
        if (isUnknownSourcesEnabled(context).not()) {
            showUnknownSourcesUi(context)
            return
        }

        startAndroidPackageInstallerIntent(context, file)
    }

    private fun showUnknownSourcesUi(context: Context) {
        context.startActivity(getUnknownSourcesIntent(context))
    }


    private fun startAndroidPackageInstallerIntent(context: Context, apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)

        // 查询到的 authority 已是完整值，只有默认值需要拼接包名
        val authority = ContentProviderGetter().getAllAuthorities(context)
            ?: (context.packageName + ".fileprovider")

        val uri: Uri = FileProvider.getUriForFile(
            context,
            authority,
            apkFile
        )
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // The installer reads the APK through the content URI, so it needs read access to that URI
        // granted through this flag.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets the activity start when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private fun getUnknownSourcesIntent(context: Context): Intent {
        return Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
            data = Uri.parse("package:${context.packageName}")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    private fun isUnknownSourcesEnabled(context: Context): Boolean {
        return context.packageManager.canRequestPackageInstalls()
    }
}
