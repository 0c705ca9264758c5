/*
 * Scales a view uniformly when a Visibility transition shows or hides it. Both appear and
 * disappear call createAnim, so the same keyframe array plays in both cases. For example, with
 * floatArrayOf(0f, 1f) a view that is being hidden also grows from 0 to 1.
 */
package com.ixlanor.module_components.fragment.anim.customTransition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility

/**
 * 1.Visibility,用于针对 可见度 的 切换
 */
class ScaleTransition
constructor(val array: FloatArray) : Visibility() {

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        return createAnim(view)
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        return createAnim(view)
    }

    private fun createAnim(view: View?): Animator? {
        return if (view == null) {
            null
        } else {
            // The array is spread as keyframes, and scaleY gets the same values so that the view
            // keeps its aspect ratio; the set takes the duration and interpolator configured on
            // this transition.
            val animator = ObjectAnimator.ofFloat(view, "scaleX", *array)
            val animator1 = ObjectAnimator.ofFloat(view, "scaleY", *array)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator, animator1)
            animatorSet.duration = duration
            animatorSet.interpolator = interpolator
            animatorSet
        }
    }
}
