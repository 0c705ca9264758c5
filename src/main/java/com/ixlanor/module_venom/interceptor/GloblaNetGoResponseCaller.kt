/*
 * Callback contract that receives a request's result data together with its URL and parameters.
 */
package com.ixlanor.module_venom.interceptor

/**
 * ●GloblaNetGoResponseCaller 描述:          全局网络请求结果回调
 */
interface GloblaNetGoResponseCaller {

    fun result(data: Any?, requestUrl: String?, requestParams: String?);

}
