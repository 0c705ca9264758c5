/*
 * Extension helpers that return an activity's root content view and apply the app's window setup.
 * That setup is full-screen content plus pan-on-keyboard input mode, unless the activity opts out.
 */
package com.ixlanor.module_components.activity.extends_

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_ui.window.makeContentFillScreen

fun Activity.getContentView(): View {
    return findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}

val Activity.contentView: View
    /**
     * JvmName gives the getter a JVM name different from getContentView, which it would otherwise
     * clash with.
     */
    @JvmName("contentViewOf") get() = getContentView()

fun Activity.setSystemUI() {
    this.window.makeContentFillScreen()
    // 自行设置软键盘模式的页面不做处理
    if (this is HPBaseActivity<*> && this.customSoftInputMode()) {
        return
    }
    window.setSoftInputMode(
        // 软键盘弹出时平移窗口
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    )

}
