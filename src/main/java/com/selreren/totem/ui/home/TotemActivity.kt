/*
 * Main portrait host activity. It keeps the screen on while resumed and wraps its base context
 * with the app language and resetMcc. It also runs an inactivity timer: each touch down restarts a
 * coroutine that waits ScreenProtectConst.touchDelayed, calls ScreenProtectActivity.show(), and
 * then repeats at that interval. The checks inside show() decide whether the screensaver actually
 * appears.
 */
package com.selreren.totem.ui.home

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.extend.system.applyAppLanguage
import com.obbedex.heisenberg.os_assist.system_improve.coroutine.cancelAndJoinImmediately
import com.selreren.base.constant.SystemConstant
import com.selreren.totem.R
import com.selreren.totem.business.constant.ScreenProtectConst
import com.selreren.totem.business.sys.mcc.resetMcc
import com.selreren.totem.databinding.ActivityTotemBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class TotemActivity : HPBaseActivity<ActivityTotemBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_totem

    /*
        默认是竖屏
         */
    override fun setScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }


    override fun init(savedInstanceState: Bundle?) {
        scheduleShowScreenProtect()
    }

    override fun onResume() {
        super.onResume()
        window?.decorView?.keepScreenOn = true
    }

    override fun attachBaseContext(newBase: Context) {
        // The language is applied first, and resetMcc then works on the language-wrapped context.
        val lcContext = newBase.applyAppLanguage(SystemConstant.settingLanguage.code)
        val localeContext = lcContext.resetMcc()
        super.attachBaseContext(localeContext)
    }

    /**
     * This field holds the one pending inactivity timer; a new one replaces it on every reset.
     */
    private var screenProtectJob: Job? = null
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A touch restarts the countdown, and the event is still passed on normally.
            scheduleShowScreenProtect()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun scheduleShowScreenProtect() {
        // The previous job goes through cancelAndJoinImmediately before the field is overwritten,
        // so the field always refers to the latest timer.
        screenProtectJob?.cancelAndJoinImmediately()
        // GlobalScope is not tied to this activity, so the timer keeps running while the
        // screensaver activity is in front.
        screenProtectJob = GlobalScope.launchInMain {
            val st = System.currentTimeMillis()
            // With touchDelayed at 60 s, show() is attempted at 60 s, 120 s and so on. Attempts
            // made while the screensaver is already on top return early.
            for (i in 0 until Int.MAX_VALUE) {
                delay(ScreenProtectConst.touchDelayed)
                // This logs the time elapsed since this timer started.
                d("asdfasdf =${System.currentTimeMillis() - st}")
                ScreenProtectActivity.show()
            }
        }
    }
}
