package com.ixlanor.module_ui.size

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.ixlanor.bridge.BridgeApplication

/**
 * Bar state and sizes in px. HPBaseActivity sets them from the window insets; until then they hold
 * the values of the app's resources.
 */
var existStatusBar: Boolean = true
var existNavBar: Boolean = true
var statusBarHeightFx: Int = dimenOfSystem("status_bar_height")
var navigationBarHeightFx: Int = dimenOfSystem("navigation_bar_height")

/**
 * Navigation bar height, or null when there is no navigation bar (hidden or 0 px).
 */
val navigationBarHeightFz: Int?
    get() = if (existNavBar && navigationBarHeightFx != 0) navigationBarHeightFx else null

/**
 * Full screen size in px, system bars included.
 */
val screenWidthFx: Int get() = screenSize().widthPixels
val screenHeightFx: Int get() = screenSize().heightPixels

@JvmName("statusBarHeight")
fun getStatusBarHeightFx(): Int = statusBarHeightFx

@JvmName("navigationBarHeight")
fun getNavigationBarHeightFx(): Int = navigationBarHeightFx

@JvmName("navigationBarHeightOrNull")
fun getNavigationBarHeightFz(): Int? = navigationBarHeightFz

@JvmName("screenWidth")
fun getScreenWidthFx(): Int = screenWidthFx

@JvmName("screenHeight")
fun getScreenHeightFx(): Int = screenHeightFx

fun View.setExactWidth(width: Int) {
    val params = layoutParams
    if (params == null) {
        minimumWidth = width
    } else {
        params.width = width
        layoutParams = params
    }
}

fun View.setExactHeight(height: Int) {
    val params = layoutParams
    if (params == null) {
        minimumHeight = height
    } else {
        params.height = height
        layoutParams = params
    }
}

/**
 * Height the view measures to with no constraint (before it is laid out).
 */
val View.unspecifiedMeasuredHeight: Int
    get() {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        return measuredHeight
    }

@SuppressLint("DiscouragedApi", "InternalInsetResource")
private fun dimenOfSystem(name: String): Int {
    return try {
        val resources = BridgeApplication.application.resources
        val id = resources.getIdentifier(name, "dimen", "android")
        if (id > 0) resources.getDimensionPixelSize(id) else 0
    } catch (e: Exception) {
        0
    }
}

@Suppress("DEPRECATION")
private fun screenSize(): DisplayMetrics {
    val context = BridgeApplication.application
    val metrics = DisplayMetrics()
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = windowManager.maximumWindowMetrics.bounds
        metrics.widthPixels = bounds.width()
        metrics.heightPixels = bounds.height()
    } else {
        windowManager.defaultDisplay.getRealMetrics(metrics)
    }
    return metrics
}
