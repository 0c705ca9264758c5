/*
 * Builds and shows a custom toast at the top of the screen as soon as an instance is constructed.
 * The layout is inflated off the main thread, and the inflation callback then creates the Toast,
 * schedules a slide-down animation and binds the text, icon and tint by type. makeToast keeps no
 * reference to the instance. On a thread with no looper, the constructor prepares one and blocks
 * in it until the toast view detaches.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.toastX

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.databinding.DataBindingUtil
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_resource.getter.getColor
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrToastXLayoutBinding

class ToastX(
    val content: String, val type: TOAST_TYPE
) {
    /**
     * Assigned only in setContent inside the inflation callback, so reading it before that
     * callback runs throws.
     */
    private lateinit var binding: DrToastXLayoutBinding

    companion object {
        fun makeToast(content: String, type: TOAST_TYPE) {
            ToastX(content, type)
        }
    }

    enum class TOAST_TYPE {
        NORMAL, // 什么都没有
        POSITIVE,
        NEGATIVE,
    }

    init {
        parseXML()
    }

    /**
     * Inflates the toast layout asynchronously; on a thread without a looper,
     * one is prepared and run so the inflation callback can be delivered.
     */
    private fun parseXML() {
        val currentLooper = Looper.myLooper()
        if (null == currentLooper) {
            Looper.prepare()
            Looper.myLooper()
        }
        AsyncLayoutInflater(HPBaseApplication.self)
            .inflate(R.layout.dr_toast_x_layout, null) { view, _, _ ->
                if (null == currentLooper) {
                    val preparedLooper = Looper.myLooper()
                    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}
                        override fun onViewDetachedFromWindow(v: View) {
                            preparedLooper?.quitSafely()
                        }
                    })
                }
                setCustomToast(view)
                setContent(view)
            }
        if (null == currentLooper) {
            // loop() returns only when this looper is quit, so the calling thread stays in this
            // constructor until the toast view is detached.
            Looper.loop()
        }
    }

    private fun setContent(view: View) {
        // The !! throws if the inflated view is not the root of a data-binding layout.
        binding = DataBindingUtil.bind(view)!!
        binding.content.text = content
        // NORMAL falls to the else branch: the icon is hidden and the tint is black, the same tint
        // as POSITIVE.
        when (type) {
            TOAST_TYPE.POSITIVE -> {
                binding.icon.visible(true)
                binding.icon.setImageResource(R.drawable.ic_dr_toast_positive)
                binding.parent.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.dr_Black))
            }

            TOAST_TYPE.NEGATIVE -> {
                binding.icon.visible(true)
                binding.icon.setImageResource(R.drawable.ic_dr_toast_negative)
                binding.parent.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.dr_beautiful_red))
            }

            else -> {
                binding.icon.visible(false)
                binding.parent.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.dr_Black))
            }
        }
    }

    private fun setCustomToast(view: View) {
        val toast = Toast(HPBaseApplication.self)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        // Anchored at top center, offset 50 dp from the top, converted to pixels.
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.dp2px())
        // Posted so it runs after layout, when view.height is known. Starting at minus the height
        // places the view one full height above its spot, for example a 48 px view starts at -48
        // and overshoots back to 0 over 350 ms.
        view.post {
            val objectAnimator = ObjectAnimator.ofFloat(
                view, "translationY", -view.height.toFloat(), 0f
            )
            objectAnimator.interpolator = OvershootInterpolator()
            objectAnimator.duration = 350
            objectAnimator.start()
        }
        toast.show()
    }
}
