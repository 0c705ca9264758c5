/*
 * Full-screen screensaver built on a ViewPager2 that the user cannot swipe. It shows either one
 * video entry (type 2) or one image entry (type 1) per screensaver url, all taken from
 * TotemConstant.orderSetting. A main-thread loop in the lifecycle scope moves through the pages at
 * ScreenProtectConst.screenProtectPageInternal intervals and wraps around to the first page. Any
 * touch down closes the screen without animation. The companion show() decides from the visible
 * fragment and the configured content whether to launch it.
 */
package com.selreren.totem.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_ui.widgets.vp2.initRecyclerView
import com.ixlanor.module_ui.window.hideSystemBar
import com.selreren.totem.R
import com.selreren.totem.business.constant.ScreenProtectConst
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.model.setting.ScreenProtectBean
import com.selreren.totem.databinding.ActivityScreenProtectBinding
import com.selreren.totem.ui.home.adapters.ScreenProtectAdapter
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import com.selreren.totem.ui.home.fragments.TotemSettingFragment
import kotlinx.coroutines.delay

class ScreenProtectActivity :
    HPBaseActivity<ActivityScreenProtectBinding>() {

    private lateinit var adapter: ScreenProtectAdapter

    /**
     * initRv must come before setData, because it creates the lateinit adapter that setData fills.
     */
    override fun init(savedInstanceState: Bundle?) {
        initUi()
        initRv()
        setData()
    }

    private fun setData() {
        val list = ArrayList<ScreenProtectBean>()
        // A video takes precedence: when a video url is set, the image urls are ignored and the
        // list has exactly one entry.
        if (!TotemConstant.orderSetting?.videoUrl.isNullOrEmpty()) {
            list.add(
                ScreenProtectBean(
                    2,
                    TotemConstant.orderSetting?.videoUrl
                )
            )
        } else {
            // Each url becomes a type 1 entry. A null list of urls leaves the page list empty.
            TotemConstant.orderSetting!!.screensaverUrls?.forEach {
                list.add(
                    ScreenProtectBean(
                        1, it
                    )
                )
            }
        }

        adapter.swap(list)
    }

    private fun initUi() {
        binding.vp2.isUserInputEnabled = false
        window.hideSystemBar()
    }

    private fun initRv() {
        adapter = ScreenProtectAdapter()
        binding.vp2.initRecyclerView(adapter)
        binding.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        // The loop runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launchInMain {
            for (x in 0 until (Int.MAX_VALUE)) {
                // Until the adapter has items, the loop checks again every second, which also
                // avoids a modulo by zero below.
                if (adapter.mDiffUtil.currentList.size == 0) {
                    delay(1000)
                    continue
                }
                // With 3 items, x = 0,1,2,3,4 gives pages 0,1,2,0,1. Because x starts at 0, the
                // first page is set immediately.
                val realX = x % adapter.mDiffUtil.currentList.size
                binding.vp2.setCurrentItem(realX)
                delay(ScreenProtectConst.screenProtectPageInternal)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_screen_protect

    /**
     * Returning true consumes every event, so no touch reaches the pages. Only ACTION_DOWN closes
     * the screen.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            finish()
            overridePendingTransition(
                0,
                0
            )
        }
        return true
    }

    companion object {
        /**
         * Nothing happens on the setting or login fragment, or on any fragment other than the home
         * one.
         */
        fun show() {
            val visibleFragment = getCurrentFragment()
            if (visibleFragment is TotemSettingFragment) return
            if (visibleFragment is TotemLoginFragment) return
            if (visibleFragment is TotemHomeFragment) {
                // The comparison with false is true when the url list is null or empty. The
                // screensaver is therefore skipped only when there are neither images nor a video;
                // images alone are enough to launch it.
                if (TotemConstant.orderSetting?.screensaverUrls?.isEmpty() != false) {
                    if (TotemConstant.orderSetting?.videoUrl.isNullOrEmpty()) return
                }
                // This prevents a second copy from opening when show() is called repeatedly.
                if (ActivityStackManager.get()
                        .currentActivity() is ScreenProtectActivity
                ) return
                Intent(
                    ActivityStackManager.get().currentActivity(),
                    ScreenProtectActivity::class.java
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    ActivityStackManager.get().currentActivity().startActivity(this)
                    ActivityStackManager.get().currentActivity().overridePendingTransition(
                        0,
                        0
                    )
                }
            }
        }
    }


}
