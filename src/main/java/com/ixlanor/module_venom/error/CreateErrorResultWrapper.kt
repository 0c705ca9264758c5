/*
 * Maps a Throwable caught during a request to a FAIL result wrapper. Connection, parsing and
 * timeout exceptions get the framework error type and a fixed code from NetGoErrorCode. A
 * NetGoResponseNotSuccessException keeps its own type and code, and anything else falls back to a
 * generic framework code. Cancellation is the one case that yields null instead of a wrapper.
 */
package com.ixlanor.module_venom.error

import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_venom.R
import com.ixlanor.module_venom.exceptions.NetGoResponseNotSuccessException
import com.ixlanor.module_venom.model.NetGoErrorCode
import com.ixlanor.module_venom.model.NetGoResultStateEnum
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.google.gson.JsonParseException
import okhttp3.Request
import org.json.JSONException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

/**
 * description：用于创建非API级别的错误实例
 */

internal class CreateErrorResultWrapper {

    fun <T : Any> createErrorResultWrapper(
        e: Throwable,
        request: Request
    ): NetGoResultWraaperBean<T>? {
        // Branches are tested top to bottom and the first type match wins, so a
        // SocketTimeoutException reaches the timeout branch and gets the localized text rather
        // than the exception's own message.
        return when (e) {
            is CancellationException -> {//代表协程取消，不返回结果
                d("CoroutineNetWrapper  Job was cancelled")
                NetGoResultWraaperBean<T>(
                    NetGoResultStateEnum.FAIL,
                    NetErrorType.FRAMEWORKERROR,
                    NetGoErrorCode.COROUTINE_CANCELED_ERROR.code,
                    "Job was cancelled.."
                )
                // This returns null from the whole function, so the wrapper built just above is
                // never returned and the caller gets no result for a cancelled job.
                return null
            }
            is ConnectException, is UnknownHostException -> {
                // The message ends with a colon and the request's host, so the user can see which
                // server could not be reached.
                NetGoResultWraaperBean(
                    NetGoResultStateEnum.FAIL,
                    NetErrorType.FRAMEWORKERROR,
                    NetGoErrorCode.CANT_CONNECT_SERVICE.code,
                    getStringX(R.string.dr_cant_connect_service) + ":" + request.url.host
                )
            }
            is JSONException, is JsonParseException, is ParseException -> {
                // Parse failures pass the exception's own message through, with a fixed text when
                // that message is null.
                NetGoResultWraaperBean(
                    NetGoResultStateEnum.FAIL,
                    NetErrorType.FRAMEWORKERROR,
                    NetGoErrorCode.JSON_ERROR.code,
                    e.message ?: "Unknown Error"
                )
            }
            is SocketTimeoutException, is InterruptedIOException -> {
                NetGoResultWraaperBean(
                    NetGoResultStateEnum.FAIL,
                    NetErrorType.FRAMEWORKERROR,
                    NetGoErrorCode.NETWORK_TIMEOUT.code,
                    getStringX(R.string.dr_net_connect_fail)
                )
            }
            is NetGoResponseNotSuccessException -> {
                // Only this branch takes the error type from the exception, so an error raised
                // this way keeps whatever classification and code it carries instead of being
                // relabelled as a framework error.
                NetGoResultWraaperBean(
                    NetGoResultStateEnum.FAIL,
                    e.errorType,
                    e.errorCode,
                    e.message ?: "Unknown Error"
                )
            }
            else -> {
                // With no message, the exception's simple class name is used, so a bare
                // IllegalStateException shows as "IllegalStateException".
                NetGoResultWraaperBean(
                    NetGoResultStateEnum.FAIL,
                    NetErrorType.FRAMEWORKERROR,
                    NetGoErrorCode.NETWORK_FRAMEWORK_ERROR.code,
                    e.message ?: e.javaClass.simpleName
                )
            }
        }
    }


}
