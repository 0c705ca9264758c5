/*
 * Shows a countdown of the remaining payment time as large text pinned top-center over the current
 * activity, and cancels the order when it runs out. The companion `create` adds at most one
 * instance to the activity's decor view. The constructor styles the view, starts the countdown
 * from `TotemConstant` timing and hooks the nav host's fragment callbacks. On expiry `cancel`
 * clears the shared order state and pops to the home destination; resuming `TotemHomeFragment`
 * then makes the view remove itself. The view is its own `LifecycleOwner`: attaching moves it to
 * resumed and detaching to destroyed.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixlanor.module_base.system.improve.views.removeSelfFromParent
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.componentExtend.navHostFragment
import com.valvomex.developmentReady.extend.number.decimalTo2Digitals
import com.obbedex.heisenberg.business.family_time.timer.countDownTimer
import com.obbedex.heisenberg.ui.views.asFrameLayout
import com.selreren.totem.R
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.ui.home.fragments.TotemHomeFragment

class PayWaitTimeView : AppCompatTextView, LifecycleOwner {

    /**
     * Moved only by attach and detach below, so observers of this view's lifecycle see it resumed
     * just while it is in a window.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    companion object {
        fun create() {
            val atom = ActivityStackManager.get().currentActivity()
            // The lookup uses the id set in `setViewAttributes`, so a second call while a
            // countdown is already shown does nothing.
            if (atom.window.decorView.findViewById<PayWaitTimeView>(R.id.pay_waiting_time_id) != null) return
            atom.window.decorView.asFrameLayout().addView(PayWaitTimeView(atom))
        }
    }

    constructor(context: Context) : super(context) {
        setViewAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViewAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setViewAttributes()
    }

    private fun setViewAttributes() {
        // This id is the key `create` checks, so changing it would allow duplicate overlays.
        id = R.id.pay_waiting_time_id
        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        setBackgroundResource(R.drawable.wait_time_bg)
        setTextColor("#FF6F00".getColor())
        textSize = 30f
        typeface = ResourcesCompat.getFont(context, com.selreren.base.R.font.harmonyos_sans_bold)
        setPadding(120.dp.toInt(), 20.dp.toInt(), 120.dp.toInt(), 20.dp.toInt())
        // The countdown starts at construction, before the view is attached to a window.
        setWaitTime()
        initListener()
    }

    private fun initListener() {
        // Registered on the nav host of whichever activity is current at construction; `false`
        // limits callbacks to that manager's direct child fragments.
        ActivityStackManager.get().currentActivity().navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is TotemHomeFragment) {
                    removeSelfFromParent()
                }
            }
        }, false)
    }

    private fun setWaitTime() {
        // Example: submitted 10 s ago with a 120000 ms timeout, the count is (120000 − 10000) /
        // 1000 = 110; integer division drops partial seconds.
        val end = TotemConstant.submitTime + TotemConstant.payTimeoutMills
        countDownTimer {
            times = ((end - System.currentTimeMillis()) / 1000).toInt()
            delay = 1000
            // Splits the tick value into minutes and seconds, for example 125 becomes 2 and 5, and
            // formats each with `decimalTo2Digitals`.
            tiktok = {
                val minutes = it / 60
                val seconds = it % 60
                text = "${minutes.decimalTo2Digitals()}:${seconds.decimalTo2Digitals()}"
            }
            // Expiry of the countdown is what cancels the order.
            done = {
                cancel()
            }
        }
    }

    private fun cancel() {
        val value = hashMapOf<String, Any?>()
        // With no `orderDetail` the request goes out with an empty body.
        TotemConstant.orderDetail?.let {
            value["orderId"] = it.id
        }
        // Success and failure run the same steps, so the shared state is reset and the UI returns
        // home whatever the server answers. Landing on home resumes `TotemHomeFragment`, which
        // triggers the listener that removes this view.
        netRequest(Rc.getApiV1.handleDishes("${apiV3}cater/order/cancel", value), {
            TotemConstant.submitTime = 0L
            TotemConstant.orderDetail = null
            getCurrentFragment()?.popUp(destinationId = R.id.totemHomeFragment)
        }, onFailed = {
            TotemConstant.submitTime = 0L
            TotemConstant.orderDetail = null
            getCurrentFragment()?.popUp(destinationId = R.id.totemHomeFragment)
        }, showLoading = false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are sent in their normal forward order so the registry passes through created and
        // started on its way to resumed.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Sent in reverse order of attachment, ending the exposed lifecycle at destroyed.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
