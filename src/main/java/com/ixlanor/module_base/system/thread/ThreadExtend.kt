/*
 * Runs a block on the UI thread through the activity's own runOnUiThread.
 */
package com.ixlanor.module_base.system.thread

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * 在UI线程中执行代码
 * @param block 要执行的代码
 * **/
fun Context.runOnUiThread(block: () -> Unit) {
    // The cast throws ClassCastException for any Context that is not an AppCompatActivity, such as
    // the application context.
    val activity = this as AppCompatActivity
    activity.runOnUiThread {
        block.invoke()
    }
}
