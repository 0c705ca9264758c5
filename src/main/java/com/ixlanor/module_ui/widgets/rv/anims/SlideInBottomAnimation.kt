/*
 * Slides a list item up into place over 400 ms, easing out.
 */
package com.ixlanor.module_ui.widgets.rv.anims

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInBottomAnimation : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        // Starts one measured height below the item's slot; while the view is unmeasured that
        // height is 0, so nothing moves.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
        translationY.duration = 400
        translationY.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(translationY)
    }
}
