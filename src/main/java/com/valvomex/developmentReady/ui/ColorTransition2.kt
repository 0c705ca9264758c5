/*
 * Transition that fades a color overlay onto the target view's foreground while playing a reveal
 * animator on that view. The color comes from the constructor and is stored in the start values
 * under one key, and the end values get no entries. When both value sets exist, createAnimator
 * puts a ColorDrawable in the foreground and animates it from 0 to the start color. That runs
 * together with the reveal animator, and the foreground is cleared when the set ends.
 */
package com.valvomex.developmentReady.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.ui.utils.createRevealAnimator

class ColorTransition2 constructor(
    private val mStartColor: Int
) : Transition() {

    companion object {
        private const val COLOR_BACKGROUND = "ColorTransition:change_color:background"
    }

    /**
     * Only the start side records a color, and it is the constructor value for every captured
     * view.
     */
    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values[COLOR_BACKGROUND] = mStartColor
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        if (startValues != null && endValues != null) {
            // 获取启动场景和结束场景的背景颜色
            d("目标view=" + endValues.view)
            val view = endValues.view
            val startBgColor = startValues.values[COLOR_BACKGROUND] as Int
            val endBgColor = endValues.values[COLOR_BACKGROUND] as? Int


            // Covers the view with the full color until the animator's first update replaces it.
            view.foreground = ColorDrawable(mStartColor)
            // 创建前景的颜色变换动画
            val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), 0, mStartColor)
                .apply {
                    addUpdateListener {
                        // 将动画渐变的值设置给前景
                        val intValue = it.animatedValue as Int
                        view.foreground = ColorDrawable(intValue)
                    }
                }

            return AnimatorSet().apply {
                // 同时执行揭露动画和颜色变换动画
                val view1 = endValues.view
                play(createRevealAnimator(false, view1, 0, 0)).with(colorAnimator)

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Removes the overlay so the view shows its own content again once the set
                        // finishes.
                        view.foreground = null
                        super.onAnimationEnd(animation)
                    }
                })
            }

        }
        // Returned when either value set is missing, so the framework runs no animation for that
        // view.
        return null
    }
}
