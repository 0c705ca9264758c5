/*
 * Covers the target view's foreground with a colour and animates it together with the animator
 * from createRevealAnimator. When isStart is true the reveal runs first and the colour then fades
 * from mStartColor to transparent; when false both run at once while the colour goes from
 * transparent to mStartColor. In both cases the foreground is cleared when the whole set ends.
 */
package com.valvomex.developmentReady.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.ui.utils.createRevealAnimator

class ColorTransition(isStart: Boolean,  private val mStartColor:Int): Transition() {

    private val mIsStart = isStart
    companion object{
        private const val COLOR_BACKGROUND = "ColorTransition:change_color:background"
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // The start capture records the fixed constructor colour, not a colour read from the view.
        transitionValues.values[COLOR_BACKGROUND] = mStartColor
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        d("asdfasdfasdf  isStart=${mIsStart},当前对象=$this")
        // Returning null leaves this view without an animation when either capture is missing.
        if (startValues == null || endValues == null) {
            return null
        }

        d("目标view=${endValues.view}")
        val colorView = endValues.view
        // Set before the animators start, so with isStart true the view stays fully covered during
        // the reveal until the colour fade begins.
        colorView.foreground = ColorDrawable(mStartColor)//设置初始化颜色

        val colorAnimator = if (mIsStart){
            ValueAnimator.ofObject(ArgbEvaluator(),mStartColor,Color.TRANSPARENT)
        }else{
            ValueAnimator.ofObject(ArgbEvaluator(), Color.TRANSPARENT,mStartColor)
        }
        colorAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            // Each frame installs a new ColorDrawable holding the interpolated ARGB value.
            colorView.foreground = ColorDrawable(value)
        }

        //动画合并
        val animatorSet = AnimatorSet()
        if (mIsStart){
            // before() holds the colour animator back until the reveal animator has finished.
            animatorSet.play(createRevealAnimator(mIsStart, endValues.view, 0, 0))
                .before(colorAnimator)
            animatorSet.addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the foreground removes the overlay, which otherwise keeps its last
                    // animated colour.
                    colorView.foreground = null
                    super.onAnimationEnd(animation)
                }
            })
        }else{
            animatorSet.play(createRevealAnimator(mIsStart, endValues.view, 0, 0))
                .with(colorAnimator)//与动画同步
            animatorSet.addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    colorView.foreground = null
                    super.onAnimationEnd(animation)
                }
            })
        }
        return animatorSet
    }

}
