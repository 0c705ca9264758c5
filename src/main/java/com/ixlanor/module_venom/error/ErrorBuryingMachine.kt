/*
 * Reports one failed request in two directions. It posts the wrapper's code and message to the
 * caller's callbacks on the main thread. It also hands the same details, plus the call's host,
 * path and parameters, to ErrorBroadcastSender for the user-facing tip.
 */
package com.ixlanor.module_venom.error

import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_venom.data_base.INetResponse
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.utils.GetRequestPath
import retrofit2.Call

/**
 * description：统一错误处理与捕获 ，错误的向UI层的反馈
 */

internal class ErrorBuryingMachine {

    fun <T : Any> unifiedErrorHandling(
        e: Exception,
        result: NetGoResultWraaperBean<T>,
        call: Call<out INetResponse<*>>,
        requestParams: String,
        error: (Int, String?) -> Unit,
        errorNoArgs: () -> Unit,
        showErrorSnackBar: Boolean
    ) {
        // error runs before errorNoArgs inside this main-thread block; the sender call below is
        // made outside it, on the current thread.
        switchThreadToMain {
            //提示UI
            error.invoke(result.errorCode(), result.errorMsg())
            errorNoArgs.invoke()
        }
        //找开发者要配置错误界面
        ErrorBroadcastSender().sendErrorMessage(
            e,
            showErrorSnackBar,
            result.errorType(),
            result.errorCode(),
            result.errorMsg(),
            GetRequestPath.getHost(call),
            GetRequestPath.getPath(call),
            requestParams,
            call.request().url
        )
    }

}
