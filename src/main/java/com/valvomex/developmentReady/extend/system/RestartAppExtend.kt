/*
 * Restarts the app by launching its own launch intent on a cleared task.
 */
package com.valvomex.developmentReady.extend.system

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

// 扩展函数，用于重新启动应用
fun Context.restartApp() {
    val pm = this.packageManager
    // The !! throws if the package has no launch activity.
    val intent = pm.getLaunchIntentForPackage(this.packageName)!!
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    ContextCompat.startActivity(this, intent, null)
}
