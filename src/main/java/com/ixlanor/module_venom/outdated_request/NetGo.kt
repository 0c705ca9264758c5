/*
 * Builds network requests for a holder: requestNet hands a Retrofit call to RequestImpl when a
 * lifecycle is given and to netRequest otherwise, and requestNetCoroutine turns those callbacks
 * into a suspending call that returns a result wrapper.
 */
package com.ixlanor.module_venom.outdated_request

import androidx.lifecycle.Lifecycle

import com.ixlanor.module_venom.data_base.INetResponse
import com.ixlanor.module_venom.error.NetErrorType
import com.ixlanor.module_venom.impl.RequestImpl
import com.ixlanor.module_venom.model.NetGoResultStateEnum
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.requester.netRequest

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call

/**请求构造类
 * @param lifecycle  可空。不为null时请求交给RequestImpl处理
 * @param holderName lifecycle的持有者名字。
 * */
class NetGo(val lifecycle: Lifecycle?,val holderName:String) {
    /**
     * These are process-wide settings shared by every NetGo. parallelNumber is read only once,
     * when the request semaphore is first created, so changing it after the first request has no
     * effect.
     */
    companion object {
        // 默认不停止所有的网络请求
        var stopAllRequest = false
        //并发请求的数量
        var parallelNumber = 20
       fun instance(lifecycle: Lifecycle?,holder: Any)=
           NetGo(lifecycle,holder::class.java.simpleName)
    }


    suspend inline fun <reified T> requestNetCoroutine(
        call : Call<out INetResponse<T>>,
        showErrorSnackBar:Boolean = true
    ): NetGoResultWraaperBean<T> =
        suspendCancellableCoroutine { continuation ->
            requestNet(call,{success->
                if (continuation.isActive){
                    // After the first resume isActive is false, so a later callback, or one that
                    // arrives after cancellation, is dropped instead of resuming twice.
                    continuation.resumeWith(Result.success(NetGoResultWraaperBean(NetGoResultStateEnum.SUCCESS,success)))
                }
            },{code,msg->
                if (continuation.isActive){
                    // Every failure from the error callback is wrapped as FRAMEWORKERROR.
                    // errorNoArgs is not passed, so it keeps its no-op default.
                    continuation.resumeWith(Result.success(NetGoResultWraaperBean(
                        NetGoResultStateEnum.FAIL,NetErrorType.FRAMEWORKERROR,code,msg)))
                }
            },showErrorSnackBar = showErrorSnackBar)
        }


    fun <T> requestNet(
        call: Call<out INetResponse<T>>,
        success: (T) -> Unit,
        error: (errorCode: Int, msg: String) -> Unit = { _, _ -> },
        errorNoArgs: () -> Unit = {},
        showErrorSnackBar: Boolean = true
    ): Job = if (lifecycle != null) {
        RequestImpl().requestImpl(lifecycle,call,success,error,errorNoArgs,showErrorSnackBar)
    }else{
        netRequest(this,call,success,error,errorNoArgs,showErrorSnackBar)
    }
}
