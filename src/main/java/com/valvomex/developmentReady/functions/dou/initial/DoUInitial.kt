/*
 * Builds a single OkHttp client and Retrofit instance on first access and exposes the
 * download/upload API created from them. Every request shares the 70-second timeouts, the retry on
 * connection failure and the Stetho network interceptor.
 */
package com.valvomex.developmentReady.functions.dou.initial

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.valvomex.developmentReady.functions.dou.api.HPDownloadOrUploadFileApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**DownloadOrUploadFile初始化*/
internal object DoUInitial {
    private const val SECONDS=70L
    private val client =
        OkHttpClient.Builder()
            .connectTimeout(SECONDS, TimeUnit.SECONDS)
            .readTimeout(SECONDS, TimeUnit.SECONDS)
            .writeTimeout(SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(StethoInterceptor())
            .build()
    private val retrofit =
        Retrofit.Builder()
            .baseUrl("http://www.cctv.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    internal val api: HPDownloadOrUploadFileApi = retrofit.create(HPDownloadOrUploadFileApi::class.java)
}
