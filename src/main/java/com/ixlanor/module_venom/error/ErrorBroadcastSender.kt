/*
 * Decides how a failed request is shown to the user. With no interceptor in NetConfig it shows a
 * top snackbar directly. Otherwise it offers the error to the interceptor's API handler or network
 * handler, chosen by error type, and shows the snackbar only when that handler returns false. The
 * built-in tip always also depends on showErrorSnackBar.
 */
package com.ixlanor.module_venom.error

import android.content.Context
import com.ixlanor.bridge.BridgeActivity
import com.ixlanor.module_base.system.improve.html.htmlBoldTag
import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.improve.html.htmlNewLineTag
import com.ixlanor.module_system.hardware.vibrateDin
import com.ixlanor.module_ui.widgets.snackbar.TopSnackBar
import com.ixlanor.module_venom.config.NetConfig
import okhttp3.HttpUrl

/**
 * description：处理错误信息产生的UI提示的逻辑
 */

internal class ErrorBroadcastSender {


    /**
     * 百般错误产生后，都都走这里，由同一个人回报给用户。
     */
    fun sendErrorMessage(
        e: Exception,
        showErrorSnackBar: Boolean,
        errorType: NetErrorType,
        code: Int,
        msg: String,
        host: String,
        url: String,
        params: String,
        requestUrl: HttpUrl
    ) {
        // Any throwable from the interceptor or the UI calls is swallowed, so a failure while
        // reporting never reaches the request code.
        try {
            //开发者有加自定义处理错误的逻辑
            if (NetConfig.netIntercept == null) {
                if (showErrorSnackBar) {
                    showTip(code, msg)
                }
                return
            } else {
                //处理错误弹窗提示
                if (errorType == NetErrorType.APIERROR) {
                    // A false return from apiErrorEvent lets the built-in tip show; unlike
                    // netErrorEvent, this handler is not given the showErrorSnackBar flag.
                    if (!NetConfig.netIntercept!!.apiErrorEvent(
                            code,
                            msg,
                            host,
                            url,
                            params
                        )
                    ) {
                        if (showErrorSnackBar) showTip(code, msg)
                    }
                } else {
                    if (!NetConfig.netIntercept!!.netErrorEvent(
                            code,
                            msg,
                            showErrorSnackBar,
                            host,
                            url
                        )
                    ) {
                        if (showErrorSnackBar) showTip(code, msg)
                    }
                }
            }
        } catch (ignore: Throwable) {

        }
    }


    /**
     * Needs BridgeActivity.currentActivity to be set; it vibrates, then shows the message with the
     * code on a new line in bold tinted text, so code 500 appears as "(code:500)".
     */
    private fun showTip(code: Int, msg: String) {
        //弹窗提示和震动
        (BridgeActivity.currentActivity as Context).vibrateDin()
        TopSnackBar().make(
            BridgeActivity.currentActivity.window.decorView, msg + htmlNewLineTag +
                    htmlBoldTag(htmlColorTag("(code:$code)", "#FFCDD2")), 0
        )
    }


}
