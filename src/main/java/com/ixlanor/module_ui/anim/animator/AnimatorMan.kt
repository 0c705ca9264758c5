/*
 * Wraps Android's ValueAnimator in one-shot helpers that animate a view's size, a window's alpha,
 * a view's scroll offset, or plain values handed to caller callbacks. Each helper builds an
 * animator and sets its duration, interpolator and repeat settings. It adds an update listener
 * that pushes each frame's value to its target, adds an end listener that runs the completion
 * lambda, then starts the animator. Only viewSizeChangeAnim and scrollChangeAnim store their
 * animator in the shared animator field, so cancel reaches only the latest of those two. Because
 * this is a singleton, a new size or scroll animation overwrites that field without stopping the
 * previous one.
 */
package com.ixlanor.module_ui.anim.animator

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.ixlanor.module_log.d

/**
 * 扩展属性动画
 */
object AnimatorMan {

    interface AnimManFinishListener {
        fun animFinish()
    }


    /**
     * Holds the animator from the most recent viewSizeChangeAnim or scrollChangeAnim call. Each of
     * those calls replaces it, and cancel sets it back to null.
     */
    private var animator: ValueAnimator? = null

    /**
     * view 改变大小的动画
     */
    fun viewSizeChangeAnim(
        v: View, from: Int, to: Int, chaneWidth: Boolean, changeHeight: Boolean,
        duration: Long = 300L, complete: () -> Unit = {}
    ) {
        // A from value of 0 is raised to 1, so animating 0 to 200 yields values from 1 to 200 and
        // never writes a size of 0 on the first frame.
        animator = ValueAnimator.ofInt(if (from == 0) 1 else from, to)
        animator?.duration = duration
        animator?.interpolator = AccelerateDecelerateInterpolator()
        // The Int is read back through toString().toInt(), since animatedValue is an Any holding
        // the boxed Int.
        animator?.addUpdateListener { animator ->
            val value = animator.animatedValue.toString().toInt()
            val lp = v.layoutParams
            if (chaneWidth) {
                lp.width = value
                d("AnimatorMan  lp.width=${lp.width}")
            }
            if (changeHeight) {
                lp.height = value
                d("AnimatorMan  lp.height=${lp.height}")
            }
            d("AnimatorMan  在执行动画")
            // Assigning layoutParams back makes the view request a new layout. Mutating lp alone
            // would not resize it on screen.
            v.layoutParams = lp
        }
        animator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            // ValueAnimator also calls onAnimationEnd after a cancel, so complete runs whether the
            // animation finishes or cancel stops it.
            override fun onAnimationEnd(animation: Animator) {
                d("AnimatorMan  动画执行完毕")
                complete.invoke()
                // This removes only Animator listeners. The update listener stays attached to the
                // animator.
                animation.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator?.start()
    }


    /**
     * Cancelling triggers onAnimationEnd on the stored animator, so its complete lambda still runs
     * before the field is cleared.
     */
    fun cancel(){
        animator?.cancel()
        animator = null
    }


    /**
     * activity  透明度渐变
     */
    fun alphaChangeAnim(
        activity: Activity,  to: Float,
        duration: Long = 300L, complete: () -> Unit = {}
    ) {
        // The same WindowManager.LayoutParams object is mutated and reassigned on every frame. The
        // window only applies a new alpha when attributes is set again.
        val attr = activity.window.attributes
        // The animation starts from the window's current alpha, so with alpha at 1.0 and to = 0.5
        // it fades halfway down.
        ValueAnimator.ofFloat(attr.alpha, to)
            ?.apply {
                this.duration = duration
                this.interpolator = AccelerateDecelerateInterpolator()
                this.addUpdateListener { animator ->
                    val value = animator.animatedValue.toString().toFloat()
                    attr.alpha = value
                    activity.window.attributes = attr
                }
                addListener(object : Animator.AnimatorListener{
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            d("AnimatorMan  动画执行完毕")
                            complete.invoke()
                            animation.removeAllListeners()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                })
                start()
            }


    }

    /**
     * 自定义值动画  T 包括 Float/Int 类型
     */
    inline fun <reified T : Number> customValueAnim(
        from: T, to: T, crossinline valueCallback: (T) -> Unit = {},
        duration: Long = 200L,
        interpolator: TimeInterpolator = LinearInterpolator(),
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART, crossinline complete: () -> Unit = {}
    ) {
        // The branch is chosen from the reified type. Float uses ofFloat, and every other Number
        // type takes the Int branch, where the as Int casts fail at runtime for types such as Long
        // or Double.
        val valueAnimator : ValueAnimator = when(T::class){
            Float::class ->
                ValueAnimator.ofFloat(from as Float,to as Float)
            else ->
                ValueAnimator.ofInt(from as Int,to as Int)
        }
        valueAnimator.duration = duration
        valueAnimator.interpolator = interpolator
        // repeatCount counts extra cycles: 2 plays three cycles, about 600 ms at the default 200
        // ms duration. With ValueAnimator.REVERSE, every second cycle runs from to back to from.
        valueAnimator.repeatCount = repeatCount
        valueAnimator.repeatMode = repeatMode
        valueAnimator?.addUpdateListener { animator ->
            valueCallback.invoke(animator.animatedValue as T)
        }
        valueAnimator?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                // onAnimationEnd fires once after all repeats, not once per cycle, so complete
                // runs a single time.
                override fun onAnimationEnd(animation: Animator) {
                    complete.invoke()
                    animation.removeAllListeners()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {

                }

        })
        valueAnimator.start()

    }

    /**
     * 自定义在一系列的值间动画
     */
    fun customValueAnim(
        array:FloatArray, valueCallback: (Float) -> Unit = {},
        duration: Long = 200L,
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART, complete: () -> Unit = {}
    ) {
        // The array values become evenly spaced keyframes. For example, [0, 1, 0] over 200 ms
        // reaches 1 at 100 ms and returns to 0 at 200 ms.
        val valueAnimator =
            ValueAnimator.ofFloat(*array)

        valueAnimator.duration = duration
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = repeatCount
        valueAnimator.repeatMode = repeatMode
        valueAnimator?.addUpdateListener { animator ->
            val value = animator.animatedValue.toString().toFloat()
            valueCallback.invoke(value)
        }
        valueAnimator?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    complete.invoke()
                    animation.removeAllListeners()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {

                }

        })
        valueAnimator.start()
    }


    /**
     * Animates one value from [from] to [to], handing the animator to [valueCallback] on each frame.
     */
    fun customValueAnim(
        from: Float, to: Float, duration: Long, interpolator: TimeInterpolator, repeatCount: Int, repeatMode: Int,
        valueCallback: (ValueAnimator) -> Unit, onAnimationEnd: () -> Unit = {}
    ) {
        // Unlike the other helpers, this one passes the animator itself, so the caller can read
        // animatedValue or animatedFraction. doOnEnd adds its listener without removing any
        // listeners afterwards.
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            this.interpolator = interpolator
            this.repeatCount = repeatCount
            this.repeatMode = repeatMode
            addUpdateListener { valueCallback(it) }
            // doOnEnd also runs after a cancel, because ValueAnimator reports onAnimationEnd in
            // both cases.
            doOnEnd { onAnimationEnd() }
        }.start()
    }

    /**
     * 自定义双值动画
     */
    fun customValueAnim(
        from1: Float, to1: Float,
        from2: Float, to2: Float,
        valueCallback: (Float, Float) -> Unit = { v1, v2 ->

        },
        duration: Long = 200L,
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART, complete: () -> Unit = {}
    ) {
        // Two independent animators share duration, repeat settings and a linear interpolator, so
        // both progress at the same rate.
        val va1 = ValueAnimator.ofFloat(from1, to1)
        val va2 = ValueAnimator.ofFloat(from2, to2)

        va1?.apply {
            this.duration = duration
            this.interpolator = LinearInterpolator()
            this.repeatCount = repeatCount
            this.repeatMode = repeatMode
        }
        va2?.apply {
            this.duration = duration
            this.interpolator = LinearInterpolator()
            this.repeatCount = repeatCount
            this.repeatMode = repeatMode
        }


        // 第一个动画的最新值, 由第二个动画的回调一并传出
        var value1 = 0f

        // va1 only records its value here. The caller hears about it through va2's listener.
        va1?.addUpdateListener { animator ->
            value1 = animator.animatedValue.toString().toFloat()
        }
        va1?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Only va1 reports completion. Since va2 has the same duration and starts right after
            // it, the pair ends together.
            override fun onAnimationEnd(animation: Animator) {
                complete.invoke()
                animation.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })

        // The callback fires only on va2 frames. Until va1 has produced an update, value1 is still
        // 0f rather than from1.
        va2?.addUpdateListener { animator ->
            val value2 = animator.animatedValue.toString().toFloat()
            valueCallback.invoke(value1, value2)
        }

        // va1 starts first so it is running before va2 begins reporting frames.
        va1?.start()
        va2?.start()

    }


    /**
     * view scrollTo 滚动位置的动画
     */
    fun scrollChangeAnim(
        view: View, to: Int, orientation: Orientation,
        duration: Long = 200L, complete: () -> Unit = {}
    ) {

        // The animation runs from the view's current offset, so with scrollY = 0 and to = 500 the
        // view scrolls down 500 px.
        animator = if (orientation == Orientation.VERTICAL) {
            ValueAnimator.ofInt(view.scrollY, to)
        } else {
            ValueAnimator.ofInt(view.scrollX, to)
        }
        animator?.duration = duration
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addUpdateListener { animator ->
            val value = animator.animatedValue.toString().toInt()
            if (orientation == Orientation.VERTICAL) {
                // The other axis is read fresh on each frame, so a scroll applied elsewhere on
                // that axis is kept rather than reset.
                view.scrollTo(view.scrollX, value)
            } else {
                view.scrollTo(value, view.scrollY)
            }
        }
        animator?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    d("AnimatorMan  动画执行完毕")
                    complete.invoke()
                    animation.removeAllListeners()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

        })
        animator?.start()
    }

    /**
     * Selects which scroll axis scrollChangeAnim reads and writes. HORIZONTAL drives scrollX and
     * VERTICAL drives scrollY.
     */
    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }
}
