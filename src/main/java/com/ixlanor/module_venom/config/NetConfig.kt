/*
 * Holds the app-wide error interceptor and global response caller as nullable singleton fields;
 * each setter returns the object itself so both can be chained, and each field stays null until
 * set.
 */
package com.ixlanor.module_venom.config

import com.ixlanor.module_venom.interceptor.GloblaNetGoResponseCaller
import com.ixlanor.module_venom.interceptor.HPNetInterceptInterface

/**
 * description：网络动态配置
 */
object NetConfig {

    /**
     * While this is null, ErrorBroadcastSender shows its own tip instead of handing errors to an
     * interceptor.
     */
    var netIntercept: HPNetInterceptInterface? = null//拦截网络报错
    var hPGloblaNetGoResponseCaller: GloblaNetGoResponseCaller? = null//全局的响应操作

    fun setNetIntercept(netIntercept: HPNetInterceptInterface):NetConfig{
        this.netIntercept = netIntercept
        return this
    }

    fun setGlobalNetGoResponseCaller(hPGloblaNetGoResponseCaller: GloblaNetGoResponseCaller):NetConfig{
        this.hPGloblaNetGoResponseCaller = hPGloblaNetGoResponseCaller
        return this
    }

}
