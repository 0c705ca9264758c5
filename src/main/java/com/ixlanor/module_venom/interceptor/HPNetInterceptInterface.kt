/*
 * Abstract hooks for API errors, network errors and a successful connection; both error hooks
 * report back with a Boolean.
 */
package com.ixlanor.module_venom.interceptor

abstract class HPNetInterceptInterface {

    abstract fun apiErrorEvent(code: Int, msg: String, host: String, url: String, params: String): Boolean
    abstract fun netErrorEvent(code: Int, msg: String, showErrorSnackBar: Boolean, host: String, url: String): Boolean

    //连接成功事件
    abstract fun connectSuccess()


}
