/*
 * Opens the url through a browsable VIEW intent, setting UpdateConstant.installing before the
 * launch and clearing it only if starting the activity throws; a null or empty url only shows a
 * toast.
 */
package com.ixlanor.module_install_apk.update.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixlanor.module_install_apk.update.model.UpdateConstant

/**
 * Opens the url in a browser (install by browser); marks installing until the launch fails.
 */
fun openBrowser(context: Context, url: String?) {
    if (url.isNullOrEmpty()) {
        Toast.makeText(context, "url is empty", Toast.LENGTH_SHORT).show()
        return
    }
    try {
        // Set before startActivity; after a successful launch nothing here resets it.
        UpdateConstant.installing = true
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(url)
        })
    } catch (exception: Exception) {
        Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
        UpdateConstant.installing = false
    }
}
