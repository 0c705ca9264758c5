/*
 * Starts an asynchronous download through the shared Retrofit API and hands a successful response
 * body to saveFileToLocal, together with the worker and the listener. The listener's start fires
 * before the request is queued. Failure fires for a non-2xx status or a transport error, and
 * success reporting is left to saveFileToLocal.
 */
@file:JvmName("RetrofitDownloadFileKt")

package com.valvomex.developmentReady.functions.dou.downloadImpl

import com.valvomex.developmentReady.functions.dou.initial.DoUInitial
import com.valvomex.developmentReady.functions.dou.interfaces.DownloadProcessListener1
import com.valvomex.developmentReady.functions.dou.work.DownloadWork
import com.valvomex.developmentReady.functions.file_operation.saveFileToLocal
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**下载
 * @param fileName 下载到本地的文件名称
 *  注：fileName全类名(包括扩展名,如.mp3、.jpg、.mp4.....)
 * */
fun downloadFile(
    downloadWork:DownloadWork, url:String, fileName:String,downloadProcessListener :
DownloadProcessListener1?=null){
    downloadProcessListener?.start()
    // The URL goes in as @Url, so an absolute URL replaces the base URL set in DoUInitial.
    val call=DoUInitial.api.downloadFile(url)
    call.enqueue(object :Callback<ResponseBody>{
        override fun onResponse(
            call: Call<ResponseBody>,
            response: Response<ResponseBody>
        ) {
            if (response.isSuccessful){
                response.body()!!.saveFileToLocal(fileName,downloadWork,downloadProcessListener)
            }else{
                downloadProcessListener?.failure()
            }
        }

        // Called when the call cannot complete, for example on a network error; it is reported the
        // same way as an HTTP error status.
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            downloadProcessListener?.failure()
        }

    })
}
