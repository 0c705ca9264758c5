/*
 * Smooth scroller whose end position on each axis is picked by a SnapType given at construction,
 * and whose speed comes from milliseconds per inch.
 */
package com.valvomex.developmentReady.functions.smoothscroller

import android.content.Context
import android.util.DisplayMetrics

import androidx.annotation.FloatRange
import androidx.recyclerview.widget.LinearSmoothScroller

class SmoothScroller(
    context: Context,
    @FloatRange(from = 1.0) var millisecondsPerInch: Float = 25f,
    private val horizontalSnapType: SnapType,
    private val verticalSnapType: SnapType
) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        // DEFAULT defers to LinearSmoothScroller's own choice instead of forcing start or end.
        return when (horizontalSnapType) {
            SnapType.END -> SNAP_TO_END
            SnapType.START -> SNAP_TO_START
            SnapType.DEFAULT -> super.getHorizontalSnapPreference()
        }
    }

    override fun getVerticalSnapPreference(): Int {
        return when (verticalSnapType) {
            SnapType.END -> SNAP_TO_END
            SnapType.START -> SNAP_TO_START
            SnapType.DEFAULT -> super.getVerticalSnapPreference()
        }
    }

    /**
     * Time per pixel: 25 ms per inch on a 400 dpi screen gives 0.0625 ms per pixel, and a bigger
     * value scrolls slower.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return millisecondsPerInch / displayMetrics.densityDpi
    }

    enum class SnapType {
        DEFAULT, START, END
    }
}
