/*
 * Reacts to events from the shared network layer. A successful connection resets the failure
 * counters and counts successes, while network errors are never handled here and return false. An
 * API error with code 40001 pops the fragment stack back to the login screen and returns true, and
 * every other code returns false.
 */
package com.selreren.totem.business.internet

import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_venom.interceptor.HPNetInterceptInterface
import com.selreren.totem.R

class MyHPNetInterceptInterface : HPNetInterceptInterface() {

    // 请求成功的次数
    private var connectSuccessTimes = 0
    private var cantConnectTimes = 0
    private var timeOutTimes = 0


    override fun netErrorEvent(
        code: Int,
        msg: String,
        showErrorSnackBar: Boolean,
        host: String,
        url: String
    ): Boolean {
        return false
    }

    override fun connectSuccess() {

        cantConnectTimes = 0
        connectSuccessTimes++
        timeOutTimes = 0
    }

    override fun apiErrorEvent(code: Int, msg: String, host: String, url: String, params: String): Boolean {
        when (code) {
            40001 -> {
                val currentFragment = getCurrentFragment()
                // Pops to totemLoginFragment with no animation; if no fragment is current nothing
                // happens, yet true is still returned.
                currentFragment?.popUp(
                    null, null,
                    R.id.totemLoginFragment, FragmentAnimStyle.NO_ANIM, false, null
                )
                return true
            }

            else -> {

            }
        }

        return false
    }
}
