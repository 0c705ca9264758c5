package com.ixlanor.module_ui.widgets.rv.anims

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInRightAnimation : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        // Starts a full root-view width to the right, so the item slides in from beyond the right
        // edge.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            view.rootView.width.toFloat(),
            0f
        )
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf(animator)
    }
}
