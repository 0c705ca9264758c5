package com.ixlanor.module_venom.requester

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
 * @param call 接口请求
 * @param success 请求成功回调，请求成功，但是后台返回成功与否由业务另行判断
 * @param error 请求错误回调，参数为 (错误类型：标识是哪个错误，错误描述)
 * @param errorNoArgs 请求错误回调，不带参数
 * @return [Job]
 * */
fun <T> Any.netRequest(
    call: Call<out INetResponse<out T>>,
    success: ((T?) -> Unit) = {},
    error: ((errorType: Int, errorMsg: String) -> Unit) = { _, _ -> },
    errorNoArgs: (() -> Unit) = {},
    showErrorSnackBar: Boolean = true
) = RequestImpl().requestImpl(this, call, success, error, errorNoArgs, showErrorSnackBar)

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
    call: Call<out INetResponse<T>>,
    success: ((T?) -> Unit) = {},
    error: ((errorType: Int, errorMsg: String) -> Unit) = { _, _ -> },
    errorNoArgs: (() -> Unit) = {},
    showErrorSnackBar: Boolean = true
) = EmptyRequester().netRequest(call, success, error, errorNoArgs, showErrorSnackBar)


/**
 * 使用 [Job] 自动管理响应回调中的 UI 状态
 *
 * @param call 接口请求
 * @param showErrorSnackBar 是否显示SnackBar
 * @return [NetGoResultWraaperBean] 请求结果
 * */
suspend fun <T : Any> Any.netRequestCoroutine(
    call: Call<out INetResponse<out T>>,
    showErrorSnackBar: Boolean = true
): NetGoResultWraaperBean<T> = suspendCancellableCoroutine {
    // The Job from netRequest is not kept, so cancelling the awaiting coroutine does not cancel
    // the request; the isActive checks only stop a late reply from resuming it.
    netRequest(call, { data ->
        if (it.isActive)
            // data may be null even on SUCCESS, since the callback takes T?.
            it.resume(NetGoResultWraaperBean(NetGoResultStateEnum.SUCCESS, data = data))
    }, { errorType, errorMsg ->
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
    }, showErrorSnackBar = showErrorSnackBar)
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
    showErrorSnackBar: Boolean = true
): NetGoResultWraaperBean<T> = suspendCancellableCoroutine {
    // Without a receiver this resolves to the top-level netRequest, which uses an EmptyRequester
    // as the owner.
    netRequest(call, { data ->
        if (it.isActive)
            it.resume(NetGoResultWraaperBean(NetGoResultStateEnum.SUCCESS, data = data))
    }, { errorType, errorMsg ->
        if (it.isActive)
            it.resume(
                NetGoResultWraaperBean(
                    state = NetGoResultStateEnum.FAIL,
                    errorReason = NetErrorType.FRAMEWORKERROR,
                    errorType = errorType,
                    errorMsg = errorMsg
                )
            )
    }, showErrorSnackBar = showErrorSnackBar)
}
