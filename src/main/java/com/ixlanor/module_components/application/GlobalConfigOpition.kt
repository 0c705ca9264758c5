/*
 * Mutable holder of app-wide switches, all off by default, plus a no-op third-party init hook and
 * no state listener.
 */
package com.ixlanor.module_components.application

import android.content.Context

class GlobalConfigOpition {
    var allowDebugInRelease = false //为true 在release环境下也打印log

    var ignoreScreenOrientation = false //忽略屏幕方向

    var initThirdPartyFrame: (context: Context) -> Unit =
        {} //初始化其他第三方框架等等

    var allowTouchOutEditTextToDismissKeyboard = false //点击非输入框外区域自动隐藏输入法

    // 全局监听应用前后台状态
    var appStateListener: AppStateListener? = null
}
