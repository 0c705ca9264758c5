/*
 * Grows a list item in: two decelerating 300 ms animators take scaleX and scaleY from one start
 * value to 1, keeping the item's proportions.
 */
package com.ixlanor.module_ui.widgets.rv.anims

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleInAnimation @JvmOverloads constructor(private val mFrom: Float = DEFAULT_SCALE_FROM) :
    BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f)
        scaleX.duration = 300
        scaleX.interpolator = DecelerateInterpolator()
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
        scaleY.duration = 300
        scaleY.interpolator = DecelerateInterpolator()
        return arrayOf(scaleX, scaleY)
    }

    companion object {
        /**
         * At 0.5 a 200 px wide item is first drawn 100 px wide.
         */
        private const val DEFAULT_SCALE_FROM = .5f
    }
}
