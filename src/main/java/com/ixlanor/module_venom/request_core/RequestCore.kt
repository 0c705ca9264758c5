/*
 * Runs a Retrofit call under a global semaphore, keeps request counters in NetStatistics, and
 * turns the response into a success wrapper or a NetGoResponseNotSuccessException. request wraps
 * requestWithLimit, which awaits the call and resends a clone once when the response path ends
 * differently. It then checks the HTTP status, the presence of a body and the body's own success
 * flag, in that order.
 */
package com.ixlanor.module_venom.request_core

import com.ixlanor.module_log.d
import com.ixlanor.module_venom.config.NetStatistics
import com.ixlanor.module_venom.data_base.INetResponse
import com.ixlanor.module_venom.error.NetErrorType
import com.ixlanor.module_venom.exceptions.NetGoResponseNotSuccessException
import com.ixlanor.module_venom.model.NetGoResultStateEnum
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.utils.GetRequestPath

import retrofit2.Call
import retrofit2.awaitResponse

//网络编排类
class RequestCore {
    //网络请求
    internal suspend fun <T> request(call: Call<out INetResponse<out T>>): NetGoResultWraaperBean<T> {
        NetStatistics.totalReq.incrementAndGet()
        // totalReq is counted before waiting for a permit, so it includes queued calls. acquire
        // sits outside the try, so a wait that is cancelled never releases a permit it did not
        // get.
        semaphore.acquire()
        try {
            try {
                NetStatistics.runningReq.incrementAndGet()
                return requestWithLimit(call)
            } finally {
                // This runs on both return and throw, so finishedReq also counts failed requests.
                NetStatistics.runningReq.decrementAndGet()
                NetStatistics.finishedReq.incrementAndGet()
                d("网络框架日志:[${GetRequestPath.getTag(call)}] 统计数据:$NetStatistics")
            }
        } finally {
            semaphore.release()
        }
    }

    //真正的网络请求
    private suspend fun <T> requestWithLimit(call: Call<out INetResponse<out T>>): NetGoResultWraaperBean<T> {
        var response = call.awaitResponse()
        var body = response.body()
        // Only the last five characters are compared, e.g. "/v1/user/login" gives "login", so
        // paths that differ earlier count as equal.
        val s1: String = call.request().url.encodedPath.takeLast(5)
        val s2: String = response.raw().request.url.encodedPath.takeLast(5)
        // 响应路径与请求路径不一致时重新请求一次
        if (s1 != s2) {
            NetStatistics.errorTimes.incrementAndGet()
            d("网络框架日志:[${GetRequestPath.getTag(call)}] 网络请求顺序错乱, call=$s1,end=$s2,次数:${NetStatistics.errorTimes.get()}/${NetStatistics.totalReq.get()},出现概率:${NetStatistics.errorTimes.get() * 100f / NetStatistics.totalReq.get()}%")
            // The second response is used without comparing paths again. An executed Call can't
            // be awaited twice, so a clone is sent.
            response = call.clone().awaitResponse()
            body = response.body()
        }
        // For a non-2xx HTTP status, the error body text, which may be null, becomes the message.
        if (response.isSuccessful.not()) {
            // 失败返回
            throw NetGoResponseNotSuccessException(
                NetErrorType.FRAMEWORKERROR,
                response.code(),
                response.errorBody()?.string()
            )
        }
        if (body == null) {
            throw NetGoResponseNotSuccessException(
                NetErrorType.FRAMEWORKERROR,
                response.code(),
                "response.body is null"
            )
        }
        if (body.isSuccess.not()) {
            val list = ArrayList<String>()
            val msg = body.msg()
            // Message lines come from msg first, then one "code description" line per error. For
            // example, msg "bad" plus error 7 "x" gives "bad\n7 x"; with neither, the text is
            // "error".
            if (msg.isNullOrEmpty().not()) {
                list.add(body.msg()!!)
            }
            if (body.errors().isNullOrEmpty().not()) {
                body.errors()?.forEach {
                    list.add("${it.code} ${it.description}")
                }
            }
            if (list.isEmpty()) {
                list.add("error")
            }
            throw NetGoResponseNotSuccessException(NetErrorType.APIERROR, body.code(),list.joinToString("\n"))
        }
        return NetGoResultWraaperBean(
            NetGoResultStateEnum.SUCCESS,
            body.data()
        )
    }


}
