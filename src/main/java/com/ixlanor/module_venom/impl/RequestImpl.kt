/*
 * Runs a Retrofit call in a coroutine on the IO dispatcher and delivers the outcome to the
 * caller's lambdas on the main thread. Before the request it gives up if NetGo.stopAllRequest is
 * set. After the response it gives up if the target's holder status check fails. A successful
 * response goes to success, then to the optional global interceptor and response caller. Any
 * exception becomes a wrapped error that feeds error, errorNoArgs, bizError and an error
 * broadcast. The launched Job goes to LifecycleBus together with the target and URL, and the
 * caller gets LifecycleBus's return value.
 */
package com.ixlanor.module_venom.impl

import com.ixlanor.module_log.d
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_venom.config.NetConfig
import com.ixlanor.module_venom.data_base.INetResponse
import com.ixlanor.module_venom.error.CreateErrorResultWrapper
import com.ixlanor.module_venom.error.ErrorBroadcastSender
import com.ixlanor.module_venom.error.ErrorBuryingMachine
import com.ixlanor.module_venom.error.NetErrorType
import com.ixlanor.module_venom.lifecycle.LifecycleBus
import com.ixlanor.module_venom.outdated_request.NetGo
import com.ixlanor.module_venom.request_core.RequestCore
import com.ixlanor.module_venom.utils.GetRequestPath
import com.ixlanor.module_venom.utils.getHolderStatus
import com.ixlanor.module_venom.utils.getParams
import com.ixlanor.module_venom.utils.getRequestHolderName
import com.ixlanor.module_venom.utils.holderStatusIsLegal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

internal class RequestImpl {

    /**
     * 在IO线程发起请求,成功/失败结果切回主线程回调,并按需绑定请求者的生命周期
     */
    fun <T> requestImpl(target: Any, call: Call<out INetResponse<out T>>, success: (T) -> Unit, error: (Int, String) -> Unit = { _, _ -> }, errorNoArgs: () -> Unit = {}, showErrorSnackBar: Boolean = true, bizError: () -> Unit = {}): Job {
        d("网络框架日志:[${GetRequestPath.getTag(call)}]--------------------------------------START-----------------------------------------------------")

        // The coroutine starts right away in GlobalScope, before LifecycleBus receives the Job at
        // the end.
        val job = GlobalScope.launch(Dispatchers.IO) {
            try {
                if (target == null) {
                    d("网络框架日志:[${GetRequestPath.getTag(call)}] 取消网络请求 因为请求者是空")
                    cancel()
                    return@launch
                }
                // The flag is read only once, before the request, so setting it later does not
                // stop a request that has already passed this point.
                if (NetGo.stopAllRequest) {
                    d("网络框架日志:[${GetRequestPath.getTag(call)}] 取消网络请求,请求者[${target.getRequestHolderName()}] stopAllRequest=${NetGo.stopAllRequest}")
                    // cancel() only marks the coroutine as cancelled; the return right after it is
                    // what ends the block.
                    cancel()
                    return@launch
                }
                d("网络框架日志:[${GetRequestPath.getTag(call)}] 开始请求,请求者[${target.getRequestHolderName()}],当前状态[${target.getHolderStatus()}],当前线程=${Thread.currentThread()}")
                // Any exception thrown by the request is handled by the catch block below.
                val response = RequestCore().request(call)
                // The status is checked again after the response because the requester may have
                // changed state while the call was in flight; if the check fails, no callback runs
                // at all.
                if (!target.holderStatusIsLegal()) {
                    cancel()
                    d("网络框架日志:[${GetRequestPath.getTag(call)}] 正在处理返回结果时请求者[${target.getRequestHolderName()}]的状态不正常,直接返回")
                    return@launch
                }
                // A response that is not successful and throws nothing reaches no callback in this
                // branch.
                if (response.success()) {
                    val data = response.data()
                    withContext(Dispatchers.Main) {
                        d("网络框架日志:[${GetRequestPath.getTag(call)}] 请求成功啦,请求者[${target.getRequestHolderName()}],当前线程=${Thread.currentThread()}")
                        success(data)
                        NetConfig.netIntercept?.connectSuccess()//连接成功
                        // The order is success first, then the interceptor, then the global
                        // caller; an exception thrown inside this block lands in the catch block.
                        NetConfig.hPGloblaNetGoResponseCaller?.result(data, GetRequestPath.getPath(call), call.getParams())
                    }
                }
            } catch (ex: Exception) {
                // If the exception has no message, the log shows its class name instead.
                d("网络框架日志:[${GetRequestPath.getTag(call)}] 请求出现异常!!,请求者[${target.getRequestHolderName()}],异常信息:${ex.message ?: ex::class.simpleName},当前线程=${Thread.currentThread()}")
                withContext(Dispatchers.Main) {
                    // When the wrapper returns null, no callback runs and no broadcast is sent.
                    CreateErrorResultWrapper().createErrorResultWrapper<Any>(ex, call.request())?.let {
                        /**
                         * 统一错误处理:在主线程回调错误,并发送错误广播
                         */
                        ErrorBuryingMachine()
                        // The params are read once and reused for the broadcast.
                        val params = call.getParams()
                        // error runs before errorNoArgs, and bizError runs only for
                        // NetErrorType.APIERROR.
                        switchThreadToMain {
                            error(it.errorCode(), it.errorMsg())
                            errorNoArgs()
                            if (it.errorType() == NetErrorType.APIERROR) bizError()
                        }
                        // The broadcast carries the showErrorSnackBar flag along with the wrapped
                        // type, code and message, the host, the path, the params and the URL.
                        ErrorBroadcastSender().sendErrorMessage(ex, showErrorSnackBar, it.errorType(), it.errorCode(), it.errorMsg(), GetRequestPath.getHost(call), GetRequestPath.getPath(call), params, call.request().url)
                    }
                }
            }
        }

        // The caller receives whatever LifecycleBus returns for this job.
        return LifecycleBus().observerLifecycleIfNeeded(target, call.request().url, job)
    }
}
