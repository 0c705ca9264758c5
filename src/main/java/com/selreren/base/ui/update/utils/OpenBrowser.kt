/*
 * Opens the given URL in a browsable VIEW activity and shows a toast instead when the URL is null
 * or empty.
 */
package com.selreren.base.ui.update.utils

import android.content.Intent
import android.net.Uri
import com.ixlanor.module_components.activity.extends_.launchActivity
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.constant.UpdateConstant

fun openBrowser(url: String?) {
    if (url.isNullOrEmpty()) {
        "url is empty".toast()
        return
    }
    try {
        // installing is set before the launch and cleared only if the launch throws, so it stays
        // true once a browser has started.
        UpdateConstant.installing = true
        launchActivity(Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(url)
        })
    } catch (exception: Exception) {
        exception.message?.toast()
        UpdateConstant.installing = false
    }
}
