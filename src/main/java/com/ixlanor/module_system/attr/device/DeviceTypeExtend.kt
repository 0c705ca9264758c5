/*
 * Estimates the physical screen diagonal from the real pixel size and the dpi, then buckets it: up
 * to 8 inches is a phone, above 15 is a TV, and anything between is a pad.
 */
package com.ixlanor.module_system.attr.device

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.pow
import kotlin.math.sqrt

inline val Context.deviceType: EnumDeviceType
    get() {
        val screenSize = getScreenSize()
        return when {
            screenSize <= 8 -> EnumDeviceType.PHONE
            screenSize > 15 -> EnumDeviceType.TV
            else -> EnumDeviceType.PAD
        }
    }

// Physical diagonal of the screen in inches
fun Context.getScreenSize(): Double {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    val outPoint = Point()
    display.getMetrics(outMetrics)
    display.getRealSize(outPoint)
    val width = outPoint.x
    val height = outPoint.y
    // Pixels divided by dpi give inches: 1080 px at 400 xdpi is 2.7 in and 2400 px at 400 ydpi is
    // 6 in, so the diagonal is about 6.58 in, which is a phone.
    val screenWidth = width / outMetrics.xdpi
    val screenHeight = height / outMetrics.ydpi
    return sqrt(screenWidth.toDouble().pow(2.0) + screenHeight.toDouble().pow(2.0))
}

@JvmName("deviceTypeOf")
fun Context.getDeviceType(): EnumDeviceType = deviceType
