/*
 * Declares a Retrofit call that streams a response body from any full URL without buffering it.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadUploadApi {
    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

}
