/*
 * Rounds a view's corners through an outline provider plus clipping, optionally adding an
 * elevation shadow that follows the outline.
 */
package com.ixlanor.module_base.system.improve.views

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 为控件定圆角
 */
@Suppress("unused")
fun View.setCorner(radius: Float) {
    // Without clipping, the outline only shapes the shadow, and the content would draw past the
    // rounded corners.
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline?) {
            // Reads the measured size each time the outline is queried, so before measurement the
            // rect is 0 by 0.
            outline?.setRoundRect(
                Rect(0, 0, view.measuredWidth, view.measuredHeight),
                radius
            )
        }
    }
}

/**
 * A distinct JVM name avoids clashing with the extension, which compiles to the same static
 * signature.
 */
@JvmName("setCornerOf")
fun setCorner(view: View, radius: Float) = view.setCorner(radius)

/**
 * Rounded corners plus an elevation shadow that follows them.
 */
fun setCornerShadow(view: View, radius: Float, elevation: Float) {
    view.setCorner(radius)
    view.elevation = elevation
}
