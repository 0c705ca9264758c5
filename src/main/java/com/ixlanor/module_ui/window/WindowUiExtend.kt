/*
 * Drives a Window's system bars through the insets controller of its decor view. It covers icon
 * appearance, hiding and showing the bars, and edge-to-edge layout. A light appearance flag means
 * dark icons, so the Dark functions set it true and the Light ones set it false.
 * makeContentFillScreen combines the pieces: content stops fitting system windows, bars get
 * transparent colours, and on P and above layout extends into the cutout.
 */
package com.ixlanor.module_ui.window

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixlanor.module_ui.color.isLightColor
import com.ixlanor.module_ui.theme.StatusBarTextColorModel

// 导航栏图标白色
fun Window.setNavigationBarIconLight() {
    val windowInsetsController = WindowCompat.getInsetsController(this, this.decorView)
    // 设置 AppearanceLightNavigationBars 来控制图标颜色
    windowInsetsController.isAppearanceLightNavigationBars = false
}

// 导航栏图标黑色
fun Window.setNavigationBarIconDark() {
    val windowInsetsController = WindowCompat.getInsetsController(this, this.decorView)
    // 设置 AppearanceLightNavigationBars 来控制图标颜色
    windowInsetsController.isAppearanceLightNavigationBars = true
}

/**
 * True means dark navigation icons, matching setNavigationBarIconDark.
 */
fun Window.getNavigationBarIconIsDark(): Boolean {
    val windowInsetsController = WindowCompat.getInsetsController(this, this.decorView)
    return windowInsetsController.isAppearanceLightNavigationBars
}
/**
 * A colour that isLightColor judges light gets dark icons, and any other colour gets light icons.
 */
inline fun Window.setNavigationBarIconColorAuto(navigationBarColor: Int) {
    if (isLightColor(navigationBarColor)) {
        setNavigationBarIconDark()
    } else {
        setNavigationBarIconLight()
    }
}

/**
 * 内容填充虚拟安全区域
 */
fun Window.makeContentFillCutout() {
    // Cutout mode exists only from API 28. Below that nothing changes, not even the status bar
    // colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        statusBarColor = Color.TRANSPARENT
        // Attributes are assigned back so the window applies the changed layout params.
        attributes = attributes.also {
            it.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES// 1：短边模式，允许内容显示在刘海区域。
        }
    }
}

/**
 * 隐藏系统栏
 */
fun Window.hideSystemBar() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
    windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
    // The swipe behaviour lets the user bring the hidden bars back for a while, after which they
    // hide again.
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
fun Window.hideNavigationBar() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * 显示系统栏
 */
fun Window.showSystemBar() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
    windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Every mode other than DARK gives light text.
 */
fun Window.setStatusBarTextColor(mode: StatusBarTextColorModel) {
    if (mode == StatusBarTextColorModel.DARK) {
        statusBarTextDark()
    } else {
        statusBarTextLight()
    }
}
// 设置状态栏字黑色
fun Window.statusBarTextDark() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    // 设置 AppearanceLightStatusBars 来控制图标颜色
    windowInsetsController.isAppearanceLightStatusBars = true
}

// 设置状态栏字白色
fun Window.statusBarTextLight() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    // 设置 AppearanceLightStatusBars 来控制图标颜色
    windowInsetsController.isAppearanceLightStatusBars = false
}


/**
 * True means dark status bar icons, as with getNavigationBarIconIsDark.
 */
fun Window.getStatusBarIconIsDark(): Boolean {
    val windowInsetsController = WindowCompat.getInsetsController(this, this.decorView)
    return windowInsetsController.isAppearanceLightStatusBars
}

fun Window.makeContentFillScreen() {
    // Content draws behind the status and navigation bars, so callers must handle insets
    // themselves.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.parseColor("#01000000")
    makeContentFillCutout()
}
