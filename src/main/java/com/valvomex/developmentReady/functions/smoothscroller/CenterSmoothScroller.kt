/*
 * Smooth scroller that brings its target item to the middle of the RecyclerView, at a speed set by
 * milliseconds per inch.
 */
package com.valvomex.developmentReady.functions.smoothscroller

import android.content.Context
import android.util.DisplayMetrics

import androidx.annotation.FloatRange
import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(
    context: Context,
    @FloatRange(from = 1.0) var millisecondsPerInch: Float = 25f
) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Centers are compared, so snap preference is ignored: view 100..200 (center 150) in box
        // 0..1000 (center 500) gives dt 350.
        val viewCenter = (viewStart + (viewEnd - viewStart) / 2)
        val boxCenter = boxStart + (boxEnd - boxStart) / 2
        return boxCenter - viewCenter
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return millisecondsPerInch / displayMetrics.densityDpi
    }
}
