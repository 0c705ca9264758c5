/*
 * Wraps a request so its decoded response goes through an optional converter before it reaches the
 * caller. It offers a callback form that returns a Job and a suspending form. The suspending form
 * calls the callback form and turns its success or error callback into a NetGoResultWraaperBean.
 * The callback form hands the request to RequestImpl.requestImpl and chooses the conversion by the
 * converter's kind: a CoroutineTransform runs in a launched coroutine, a SyncTransform runs
 * inline, and null passes the data on.
 */
package com.ixlanor.module_venom.requester

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_venom.data_base.INetResponse
import com.ixlanor.module_venom.error.NetErrorType
import com.ixlanor.module_venom.impl.RequestImpl
import com.ixlanor.module_venom.model.NetGoResultStateEnum
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.transformer.CoroutineTransform
import com.ixlanor.module_venom.transformer.SyncTransform
import com.ixlanor.module_venom.transformer.TransformBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import retrofit2.Call

/**
 * 使用 [Job] 自动管理响应回调中的 UI 状态
 *
 * @param call 接口请求
 * @param transform 数据转换器
 * @param showErrorSnackBar 是否显示SnackBar
 * @return [NetGoResultWraaperBean] 请求结果
 * */
suspend fun <OUTPUT : Any, INPUT : Any> Any.requestNetWithTransform(
    call: Call<out INetResponse<*>>,
    transform: TransformBase<OUTPUT, INPUT>,
    showErrorSnackBar: Boolean = true
): NetGoResultWraaperBean<OUTPUT> = suspendCancellableCoroutine {
    // The isActive checks let only the first result resume the continuation, and they ignore
    // callbacks that arrive after it was cancelled.
    val job = requestNetWithTransform(call, success = { o ->
        if (it.isActive)
            it.resume(NetGoResultWraaperBean(NetGoResultStateEnum.SUCCESS, data = o))
    }, transform = transform, error = { errorType, errorMsg ->
        if (it.isActive)
            it.resume(
                NetGoResultWraaperBean(
                    NetGoResultStateEnum.FAIL,
                    NetErrorType.FRAMEWORKERROR,
                    errorType,
                    errorMsg
                )
            )
    }, showErrorSnackBar = showErrorSnackBar)
    // If the request Job ends with a cause, no callback may come, so the awaiting caller is
    // cancelled with that cause instead of waiting forever.
    job.invokeOnCompletion { cause ->
        if (cause != null && it.isActive)
            it.cancel(cause)
    }
}


/**
 * 不做转换的请求
 *
 * @param call 接口请求
 * @param success 请求成功回调，请求成功，但是后台返回成功与否由业务另行判断
 * @param error 请求错误回调，参数为 (错误类型：标识是哪个错误，错误描述)
 * @param errorNoArgs 请求错误回调，不带参数
 * @param showErrorSnackBar 是否显示SnackBar
 * @return [Job]
 * */
fun <OUTPUT : Any> Any?.requestNetWithTransform(
    call: Call<out INetResponse<OUTPUT>>,
    success: ((OUTPUT?) -> Unit),
    error: ((errorType: Int, errorMsg: String) -> Unit) = { _, _ -> },
    errorNoArgs: (() -> Unit) = {},
    showErrorSnackBar: Boolean = true
): Job = netRequest(call, success, error, errorNoArgs, showErrorSnackBar)


/**
 * 使用 [Job] 自动管理响应回调中的 UI 状态
 *
 * @param call 接口请求
 * @param success 请求成功回调，请求成功，但是后台返回成功与否由业务另行判断
 * @param transform 数据转换器，为空时不转换
 * @param error 请求错误回调，参数为 (错误类型：标识是哪个错误，错误描述)
 * @param showErrorSnackBar 是否显示SnackBar
 * @param errorNoArgs 请求错误回调，不带参数
 * @return [Job]
 * */
fun <OUTPUT : Any, INPUT : Any> Any.requestNetWithTransform(
    call: Call<out INetResponse<*>>,
    success: ((OUTPUT?) -> Unit),
    transform: TransformBase<OUTPUT, INPUT>?,
    error: ((errorType: Int, errorMsg: String) -> Unit) = { _, _ -> },
    errorNoArgs: (() -> Unit) = {},
    showErrorSnackBar: Boolean = true
): Job {
    return RequestImpl().requestImpl(this, call, {
        try {
            if (transform is CoroutineTransform<*, *>)
                // The coroutine transform runs in a new GlobalScope coroutine, so success is
                // called after this callback has returned, and that coroutine is not a child of
                // the returned Job.
                GlobalScope.launchInMain {
                    // 转换失败时回传原始数据
                    try {
                        val t = (transform as CoroutineTransform<OUTPUT, INPUT>).transform(it as INPUT)
                        success(t)
                    } catch (e: Exception) {
                        // OUTPUT is erased at runtime, so this cast is unchecked and the raw value
                        // is passed on as it is.
                        success(it as? OUTPUT)
                    }
                }
            else if (transform is SyncTransform<*, *>)
                try {
                    val t = (transform as SyncTransform<OUTPUT, INPUT>).transform(it as INPUT)
                    success(t)
                } catch (e: Exception) {
                    success(it as? OUTPUT)
                }
            else if (transform == null) {
                success(it as? OUTPUT)
            }
        } catch (e: Exception) {
            // Exceptions thrown outside the inner try blocks land here, such as one thrown by
            // success in the null-transform branch or in a fallback; a null message becomes
            // "error".
            error(7767, e.message ?: "error")
            errorNoArgs()
        }
    }, { errorType, errorMsg ->
        error(errorType, errorMsg)
        // For every request error, the no-argument callback runs after the typed one.
        errorNoArgs()
    }, showErrorSnackBar = showErrorSnackBar)
}
