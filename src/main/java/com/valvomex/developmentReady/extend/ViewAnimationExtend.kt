/*
 * Runs one-shot scale animations that unroll or collapse a view along one axis, anchored at one
 * edge. Each function builds a ScaleAnimation with pivots relative to the view and keeps the last
 * frame with fillAfter. It applies the given duration (350 ms by default), starts the animation on
 * the receiver and calls endCallback from onAnimationEnd. The functions differ only in the scale
 * range, the axis and the pivot.
 */
package com.valvomex.developmentReady.extend

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * y缩放  从0 到 1
 * 从上到下，需要 pivot = 0
 */
fun View.startScaleAnim_y_from_0_to_1_pivot_0(duration: Long = 350,
                                              endCallback: () -> Unit = {}) {
    // The pivot is relative to the view, so pivotY 0.0 is the top edge. The view unrolls
    // downward from its top while X stays at 1.0.
    val scaleAnimation = ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
    // fillAfter keeps the last frame drawn after the animation finishes; without it the view snaps
    // back to full size. Only the drawing is transformed, and the view's layout bounds and
    // position stay as they were.
    scaleAnimation.fillAfter = true
    scaleAnimation.duration = duration
    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            // This is the caller's hook to chain work after the animation ends; the start and
            // repeat callbacks do nothing.
            endCallback.invoke()
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    })
    // startAnimation replaces any animation already set on this view.
    this.startAnimation(scaleAnimation)
}

/**
 *  x轴缩放 从1到0
 */
fun View.startScaleAnim_x_from_1_to_0_pivot_1(duration: Long = 350,
                                              endCallback: () -> Unit = {}) {
    // X shrinks from 1 to 0 about pivotX 1.0, which is the right edge, so the view collapses
    // toward its right side. Y stays at 1, so pivotY has no effect. For a 300 px wide view at
    // scaleX 0.5, the drawn part spans x 150..300.
    val scaleAnimation = ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
    scaleAnimation.fillAfter = true
    scaleAnimation.duration = duration
    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            endCallback.invoke()
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    })
    this.startAnimation(scaleAnimation)
}

/**
 *  x轴缩放 从0到1
 */
fun View.startScaleAnim_x_from_0_to_1_pivot_1(duration: Long = 350,
                                              endCallback: () -> Unit = {}) {
    // This is the reverse of the collapse above: X grows from 0 to 1 about the right edge, so the
    // view spreads leftward.
    val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
    scaleAnimation.fillAfter = true
    scaleAnimation.duration = duration
    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            endCallback.invoke()
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    })
    this.startAnimation(scaleAnimation)
}

/**
 * y轴缩放 从0到1
 */
fun View.startScaleAnim_y_from_0_to_1_pivot_1(duration: Long = 350,
                                              endCallback: () -> Unit = {}) {
    // pivotY 1.0 anchors the bottom edge, so the view grows upward. For a 200 px tall view at
    // scaleY 0.25, the drawn band is rows 150..200.
    val scaleAnimation = ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
    scaleAnimation.fillAfter = true
    scaleAnimation.duration = duration
    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            endCallback.invoke()
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    })
    this.startAnimation(scaleAnimation)
}

/**
 * y轴缩放 从1到0
 */
fun View.startScaleAnim_y_from_1_to_0_pivot_0(duration: Long = 350,
                                              endCallback: () -> Unit = {}) {
    // Y shrinks about the top edge, so the view collapses upward. Because of fillAfter it stays
    // drawn at zero height but keeps its layout space.
    val scaleAnimation = ScaleAnimation(1.0f, 1.0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f)
    scaleAnimation.fillAfter = true
    scaleAnimation.duration = duration
    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            endCallback.invoke()
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    })
    this.startAnimation(scaleAnimation)
}


/**
 * y轴缩放 从1到0
 */
fun View.startScaleAnim_y_from_1_to_0_pivot_1(duration: Long = 350,
                                              endCallback: () -> Unit = {}) {
    // Y shrinks about the bottom edge, so the view collapses downward. For a 200 px view at scaleY
    // 0.5, it covers rows 100..200.
    val scaleAnimation = ScaleAnimation(1.0f, 1.0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
    scaleAnimation.fillAfter = true
    scaleAnimation.duration = duration
    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            endCallback.invoke()
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    })
    this.startAnimation(scaleAnimation)
}
