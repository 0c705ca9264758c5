/*
 * Builds circular reveal animators that cover a whole view, and finds a view's center point in
 * window coordinates for use as a reveal origin.
 */
package com.valvomex.developmentReady.ui.utils

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.pow
import kotlin.math.sqrt

/**
 *
 * 功能：圆形揭示转场效果动画
 */
fun createRevealAnimator(
    isStart: Boolean,
    view: View,
    x: Int,
    y: Int
): Animator {
    // The diagonal is the longest distance inside the view, so a circle of that radius covers it
    // from any center within it; a 300 by 400 view gives 500.
    var hypotenuse = sqrt(view.height.toDouble().pow(2.0) + view.width.toDouble().pow(2.0))
    return ViewAnimationUtils
        .createCircularReveal(
            view,
            x,
            y,
            if (isStart) 0f else hypotenuse.toFloat(),
            if (isStart) hypotenuse.toFloat() else 0f
        )
        .apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }
}

fun View.findLocationOfCenterOnTheScreen(): IntArray {
    val location = IntArray(2)
    this.getLocationInWindow(location)
    location[0] = location[0] + this.width / 2
    location[1] = location[1] + this.height / 2
    return location
}
