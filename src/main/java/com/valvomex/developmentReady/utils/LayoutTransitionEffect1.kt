/*
 * Builds a LayoutTransition and installs it on a container so that children fade in when added and
 * fade out when removed, while siblings that shift in response pulse in scale. go sets all four
 * transition types, each with zero start delay. The private factories return animators with a null
 * target because LayoutTransition assigns each one to the view it animates. Fades last 500 ms,
 * sibling shifts caused by an added child last 200 ms, and shifts caused by a removed child last
 * 2000 ms.
 */
package com.valvomex.developmentReady.utils

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.ViewGroup

class LayoutTransitionEffect1 {
    fun go(mViewContainer: ViewGroup) {
        val transition = LayoutTransition()
        transition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation())
        transition.setDuration(LayoutTransition.APPEARING, 500)
        transition.setStartDelay(LayoutTransition.APPEARING, 0)

        transition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation())
        transition.setDuration(LayoutTransition.DISAPPEARING, 500)
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0)

        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, getAppearingChangeAnimation())
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 200)
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0)


        // 这个是 CHANGE_DISAPPEARING 变化的动画
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, getDisappearingChangeAnimation())
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 2000)
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0)
        // This replaces any transition the container already had, and it applies only to child
        // changes made after this call.
        mViewContainer.setLayoutTransition(transition)
    }

    private fun getAppearingAnimation(): Animator {
        return ObjectAnimator.ofFloat(null, "alpha", 0f, 1f)
    }

    private fun getDisappearingAnimation(): Animator {
        return ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
    }

    /**
     * The left, top, right and bottom holders with equal dummy values give LayoutTransition
     * properties into which it writes each view's real start and end bounds; without them the
     * sibling would not move.
     */
    private fun getDisappearingChangeAnimation(): Animator {
        // 对四个点移动到指定地点的动画
        val valuesHolder = PropertyValuesHolder.ofInt("left", 0, 0)
        val valuesHolder1 = PropertyValuesHolder.ofInt("top", 0, 0)
        val valuesHolder2 = PropertyValuesHolder.ofInt("right", 0, 0)
        val valuesHolder3 = PropertyValuesHolder.ofInt("bottom", 0, 0)

        // X轴方向缩放到0，然后恢复到原位
        val valuesHolder4 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f)
        // Y轴方向缩放到0，然后恢复到原位
        val valuesHolder5 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f)
        val valuesHolder6 = PropertyValuesHolder.ofFloat("rotation", 0f, 0f, 0f)
        return ObjectAnimator.ofPropertyValuesHolder(
            null, valuesHolder, valuesHolder1, valuesHolder2, valuesHolder3, valuesHolder4,
            valuesHolder5, valuesHolder6
        )
    }

    private fun getAppearingChangeAnimation(): Animator {
        val valuesHolder = PropertyValuesHolder.ofInt("left", 0, 0)
        val valuesHolder1 = PropertyValuesHolder.ofInt("top", 0, 0)
        val valuesHolder2 = PropertyValuesHolder.ofInt("right", 0, 0)
        val valuesHolder3 = PropertyValuesHolder.ofInt("bottom", 0, 0)

        // X轴方向缩放到3倍，最后恢复到原始大小。
        val valuesHolder4 = PropertyValuesHolder.ofFloat("scaleX", 1f, 3f, 1f)
        // Y follows the same path from 1 to 3 and back to 1 as X, so over 200 ms a shifting
        // sibling grows to triple size at the midpoint and then shrinks back.
        val valuesHolder5 = PropertyValuesHolder.ofFloat("scaleY", 1f, 3f, 1f)
        return ObjectAnimator.ofPropertyValuesHolder(
            null, valuesHolder, valuesHolder1, valuesHolder2, valuesHolder3, valuesHolder4,
            valuesHolder5
        )
    }
}
