/*
 * Shows and hides a looping Lottie scanning animation centered in a FrameLayout. It tags the
 * animation with a fixed view id so add can detect an existing one and remove can find it again.
 */
package com.ixlanor.module_codescanner.ui

import android.view.Gravity
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixlanor.module_base.system.improve.views.removeSelfFromParent
import com.ixlanor.module_codescanner.R

object ScanningViewHandler {
    fun add(parentView: FrameLayout) {
        // Keeps at most one animation per parent: calling add while the view is already present
        // does nothing.
        if (parentView.findViewById<LottieAnimationView>(R.id.dr_scanning_view_id) != null) return
        LottieAnimationView(parentView.context).apply {
            this.id = R.id.dr_scanning_view_id
            setAnimation(R.raw.dr_scanning)
            repeatCount = LottieDrawable.INFINITE
            speed = 1.0f
            // Maximum elevation draws the animation above every sibling in the parent.
            translationZ = Float.MAX_VALUE
            repeatMode = LottieDrawable.RESTART
            playAnimation()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }.also { parentView.addView(it) }
    }

    fun remove(parentView: FrameLayout) {
        parentView.findViewById<LottieAnimationView>(R.id.dr_scanning_view_id).apply {
            removeSelfFromParent()
        }
    }
}
