/*
 * Window helpers that switch system bar behavior through decorView.systemUiVisibility and
 * WindowManager flags. The systemUiVisibility setters assign a whole new flag set, which replaces
 * earlier UI flags instead of adding to them, while addFlags only adds bits to the window's
 * existing flags. makeContentExtendToNavigationBar and setNavigationBarTranslate add the same two
 * flags.
 */
package com.valvomex.developmentReady.extend

import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager

fun Window.hideNavigationBarAndFullScreen() {
    // IMMERSIVE_STICKY keeps the bars hidden after a swipe shows them for a moment, and the
    // LAYOUT_ flags lay content out as if the bars were absent, so it does not shift when they
    // hide.
    decorView.systemUiVisibility =
        SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY

}

fun Window.realFullscreen() {
    // FLAG_FULLSCREEN is ORed into the existing attributes, and the copy is assigned back so the
    // window applies the change.
    attributes = attributes.apply {
        flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    }
    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    decorView.systemUiVisibility = SYSTEM_UI_FLAG_FULLSCREEN
}


fun Window.showNavigationBarAndFullScreen() {
    // Leaves out both HIDE_NAVIGATION flags, so the navigation bar stays visible while content is
    // laid out under the status bar.
    decorView.systemUiVisibility =
        SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}


fun Window.makeContentExtendToNavigationBar() {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
}

fun Window.setNavigationBarTranslate() {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

}
