/*
 * Copies any value's string form to the system clipboard as plain text, and can show a centered
 * success toast.
 */
package com.valvomex.developmentReady.extend.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity

import com.ixlanor.module_components.application.HPBaseApplication
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.manager.Toast

fun Any.copyToClipboard(showSuccessTip: Boolean) {
    val clipboardManager: ClipboardManager? =
        HPBaseApplication.self.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip: ClipData =
        ClipData.newPlainText("Label", this.toString())
    // If the clipboard service is unavailable, the safe call skips the copy, yet the success tip
    // below still shows when requested.
    clipboardManager?.setPrimaryClip(clip)
    if(showSuccessTip)
        Toast.toast(
            HPBaseApplication.self.getString(
                R.string.dr_copy_success
            ),
            Gravity.CENTER
        )
}
