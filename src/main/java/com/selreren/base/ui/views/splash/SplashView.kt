/*
 * Shows a full-screen black overlay with a centred white logo on top of the current activity, then
 * fades it out and removes it. create adds a new instance to the decor view of the activity that
 * ActivityStackManager reports as current. The init block fills the parent, takes touches, adds
 * the logo and schedules the exit. After 2000 ms a 500 ms linear fade from alpha 1 to 0 runs, and
 * its end callback detaches the view, so the overlay stays about 2.5 s in all.
 */
package com.selreren.base.ui.views.splash

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixlanor.module_base.system.improve.views.removeSelfFromParent
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.selreren.base.R

class SplashView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * The overlay goes into the current activity's decor view, so it sits above that window's
         * content; the context argument only constructs the view.
         */
        fun create(context: Context) {
            (ActivityStackManager.get().currentActivity().window.decorView as ViewGroup).addView(
                SplashView(
                    context
                )
            )
        }
    }

    init {
        setBackgroundColor(Color.BLACK)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        val interceptEventView = this
        // A clickable view consumes taps, so views under the overlay get none while it is shown.
        interceptEventView.isClickable = true
        interceptEventView.addView(createLogo())
        initUi()
    }

    private fun createLogo(): ImageView {
        return ImageView(context).apply {
            layoutParams = LayoutParams(
                170.getDp().toInt(),
                170.getDp().toInt(),
                Gravity.CENTER
            )
            setImageResource(R.drawable.ic_pmorder_logo_white)
            // CENTER draws the image at its own size inside the 170 dp box, without scaling it.
            scaleType = ImageView.ScaleType.CENTER
        }
    }

    /**
     * Builds a centred 170 dp animation from R.raw.splash_lottie that loops without end and starts
     * playing as soon as it is built.
     */
    private fun createLottieView(): LottieAnimationView {
        return LottieAnimationView(context).apply {
            layoutParams = LayoutParams(
                170.getDp().toInt(),
                170.getDp().toInt(),
                Gravity.CENTER
            )
            setAnimation(R.raw.splash_lottie)
            repeatCount = LottieDrawable.INFINITE;
            scaleType = ImageView.ScaleType.FIT_XY
            playAnimation()
        }
    }

    private fun initUi() {
        postDelayed({
            startAnim {
                removeSelfFromParent(this)
            }
        }, 2000)
    }

    private fun startAnim(finish: () -> Unit) {
        var alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Detaching here, after the fade, keeps the view on screen until it is fully
            // transparent.
            override fun onAnimationEnd(animation: Animation) {
                finish.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        alphaAnimation.duration = 500
        alphaAnimation.interpolator = LinearInterpolator()
        startAnimation(alphaAnimation)
    }
}
