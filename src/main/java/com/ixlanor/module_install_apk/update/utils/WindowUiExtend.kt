/*
 * Window extensions that let content draw under transparent system bars and into display cutouts.
 */
package com.ixlanor.module_install_apk.update.utils

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat

fun Window.makeContentFillScreen() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
    makeContentFillCutout()
}


fun Window.makeContentFillCutout() {
    if (Build.VERSION.SDK_INT >= 28) {
        statusBarColor = Color.TRANSPARENT
        // Reassigning attributes applies the SHORT_EDGES cutout mode to the window; below API 28
        // nothing changes.
        attributes = attributes.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
