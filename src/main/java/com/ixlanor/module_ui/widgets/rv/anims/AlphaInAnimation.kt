/*
 * Gives a list item view a fade-in: one linear 300 ms animator taking its alpha from the
 * constructor value, 0 by default, up to 1.
 */
package com.ixlanor.module_ui.widgets.rv.anims

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaInAnimation @JvmOverloads constructor(private val mFrom: Float = DEFAULT_ALPHA_FROM) :
    BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)
        alpha.duration = 300
        alpha.interpolator = LinearInterpolator()
        return arrayOf(alpha)
    }

    companion object {
        private const val DEFAULT_ALPHA_FROM = 0f
    }
}
