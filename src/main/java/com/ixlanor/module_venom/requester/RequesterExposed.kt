package com.ixlanor.module_venom.requester

import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_venom.data_base.INetResponse
import com.ixlanor.module_venom.error.NetErrorType
import com.ixlanor.module_venom.impl.RequestImpl
import com.ixlanor.module_venom.model.NetGoResultStateEnum
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.utils.EmptyRequester
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import retrofit2.Call

/**
 * 使用 [Job] 在返回回调
 *
 * Callers use several names for the same parts; each group below is one role:
 * call: [request] / [netFlow]; success (data) : [onSuccess] / [success] / [successCallback] /
 * [onSucceed] / [responseOnSuccess] / trailing [onResult]; error with (code, msg): [error];
 * any failure, no args: [onError] / [onFail] / [errorNoArgs] / [errorCallback] / [responseOnError] /
 * [onErrorBlock] / [onFailure] / [onFailed]; [onBizError] only for a business error (response code
 * not success); [onComplete] after success or failure. Loading: [showLoading] / [isShowLoading] /
 * [useProgress]. [isIo] is kept for callers: callbacks always run on the main thread.
 *
 * @param showErrorSnackBar 是否显示SnackBar
 * @return [Job]
 * */
fun <T> Any.netRequest(
    request: Call<out INetResponse<out T>>? = null,
    onSuccess: ((T) -> Unit)? = null,
    onError: (() -> Unit)? = null,
    onFail: (() -> Unit)? = null,
    showErrorSnackBar: Boolean = true,
    showLoading: Boolean = true,
    isShowLoading: Boolean = showLoading,
    useProgress: Boolean = isShowLoading,
    isIo: Boolean = false,
    netFlow: Call<out INetResponse<out T>>? = null,
    success: ((T) -> Unit)? = null,
    successCallback: ((T) -> Unit)? = null,
    onSucceed: ((T) -> Unit)? = null,
    responseOnSuccess: ((T) -> Unit)? = null,
    error: ((errorType: Int, errorMsg: String) -> Unit)? = null,
    errorNoArgs: (() -> Unit)? = null,
    errorCallback: (() -> Unit)? = null,
    responseOnError: (() -> Unit)? = null,
    onErrorBlock: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    onBizError: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onResult: ((T) -> Unit)? = null
): Job {
    if (useProgress) loading()
    return RequestImpl().requestImpl(this, (request ?: netFlow)!!, { data ->
        if (useProgress) dismissLoading()
        listOfNotNull(onSuccess, success, successCallback, onSucceed, responseOnSuccess, onResult).forEach { it(data) }
        onComplete?.invoke()
    }, { errorType, errorMsg ->
        if (useProgress) dismissLoading()
        error?.invoke(errorType, errorMsg)
    }, {
        listOfNotNull(onError, onFail, errorNoArgs, errorCallback, responseOnError, onErrorBlock, onFailure, onFailed).forEach { it() }
        onComplete?.invoke()
    }, showErrorSnackBar, { onBizError?.invoke() }).also { job ->
        // A cancelled request (owner destroyed) reaches no callback: the loading goes here.
        if (useProgress) job.invokeOnCompletion { if (it != null) dismissLoading() }
    }
}

/**
 * 不需要关注结果的请求
 *
 * @param call 接口请求
 * @param success 请求成功回调，请求成功，但是后台返回成功与否由业务另行判断
 * @param error 请求错误回调，参数为 (错误类型：标识是哪个错误，错误描述)
 * @param showErrorSnackBar 是否显示SnackBar
 * @param errorNoArgs 请求错误回调，不带参数
 * @return [Job]
 * */
fun <T> netRequest(
    call: Call<out INetResponse<out T>>,
    success: ((T) -> Unit) = {},
    error: ((errorType: Int, errorMsg: String) -> Unit)? = null,
    errorNoArgs: (() -> Unit)? = null,
    showErrorSnackBar: Boolean = true,
    showLoading: Boolean = true
) = EmptyRequester().netRequest(call, success, showErrorSnackBar = showErrorSnackBar, showLoading = showLoading, error = error, errorNoArgs = errorNoArgs)

/**
 * The same request with its holder (the owner whose lifecycle it follows) passed first.
 * */
fun <T> netRequest(
    holder: Any,
    call: Call<out INetResponse<out T>>,
    success: ((T) -> Unit) = {},
    error: ((errorType: Int, errorMsg: String) -> Unit)? = null,
    errorNoArgs: (() -> Unit)? = null,
    showErrorSnackBar: Boolean = true
) = holder.netRequest(call, success, showErrorSnackBar = showErrorSnackBar, showLoading = false, error = error, errorNoArgs = errorNoArgs)


/**
 * 使用 [Job] 自动管理响应回调中的 UI 状态
 *
 * @param call 接口请求
 * @param showErrorSnackBar 是否显示SnackBar
 * @return [NetGoResultWraaperBean] 请求结果
 * */
suspend fun <T : Any> Any.netRequestCoroutine(
    call: Call<out INetResponse<out T>>,
    showErrorSnackBar: Boolean = true,
    isIo: Boolean = false
): NetGoResultWraaperBean<T> = suspendCancellableCoroutine {
    // The Job from netRequest is not kept, so cancelling the awaiting coroutine does not cancel
    // the request; the isActive checks only stop a late reply from resuming it.
    netRequest(call, { data: T? ->
        if (it.isActive)
            // data may be null even on SUCCESS (e.g. a print request): it is passed on as is.
            it.resume(NetGoResultWraaperBean(NetGoResultStateEnum.SUCCESS, data = data))
    }, error = { errorType, errorMsg ->
        if (it.isActive)
            // Every failure is tagged FRAMEWORKERROR, and the original type and message are kept.
            it.resume(
                NetGoResultWraaperBean(
                    state = NetGoResultStateEnum.FAIL,
                    errorReason = NetErrorType.FRAMEWORKERROR,
                    errorType = errorType,
                    errorMsg = errorMsg
                )
            )
    }, showErrorSnackBar = showErrorSnackBar, showLoading = false).invokeOnCompletion { cause ->
        // A request cancelled with its owner reaches no callback: the awaiting coroutine is cancelled here.
        if (cause != null && it.isActive) it.cancel(cause)
    }
}


/**
 * 使用 [Job] 自动管理响应回调中的 UI 状态
 *
 * @param call 接口请求
 * @param showErrorSnackBar 是否显示SnackBar
 * @return [NetGoResultWraaperBean] 请求结果
 * */
suspend fun <T : Any> netRequestCoroutine(
    call: Call<out INetResponse<T>>,
    showErrorSnackBar: Boolean = true,
    isIo: Boolean = false
): NetGoResultWraaperBean<T> = suspendCancellableCoroutine {
    // Without a receiver this resolves to the top-level netRequest, which uses an EmptyRequester
    // as the owner.
    netRequest(call, { data: T? ->
        if (it.isActive)
            it.resume(NetGoResultWraaperBean(NetGoResultStateEnum.SUCCESS, data = data))
    }, error = { errorType, errorMsg ->
        if (it.isActive)
            it.resume(
                NetGoResultWraaperBean(
                    state = NetGoResultStateEnum.FAIL,
                    errorReason = NetErrorType.FRAMEWORKERROR,
                    errorType = errorType,
                    errorMsg = errorMsg
                )
            )
    }, showErrorSnackBar = showErrorSnackBar, showLoading = false).invokeOnCompletion { cause ->
        // A request cancelled with its owner reaches no callback: the awaiting coroutine is cancelled here.
        if (cause != null && it.isActive) it.cancel(cause)
    }
}
