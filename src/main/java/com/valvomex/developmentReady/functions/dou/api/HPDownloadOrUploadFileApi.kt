/*
 * Declares the Retrofit endpoints for fetching and posting files at full URLs given per call;
 * downloads stream the body instead of buffering it, and uploads send one multipart part.
 */
package com.valvomex.developmentReady.functions.dou.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**Api*/
interface HPDownloadOrUploadFileApi {
    @Streaming
    @GET
    fun downloadFile(@Url url:String): Call<ResponseBody>

    @Multipart
    @POST
    fun uploadFile(
        @Url url:String,
        @Part file:MultipartBody.Part
    ):Call<Any>
}
