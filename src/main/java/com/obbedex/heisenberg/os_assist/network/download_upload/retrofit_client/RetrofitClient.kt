/*
 * Builds an OkHttp client and a Retrofit instance from it, then exposes the generated
 * DownloadUploadApi as api. The init block runs initX, so api is set once the constructor returns.
 * Calling initX again replaces api with one backed by a newly built client.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.retrofit_client

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.obbedex.heisenberg.os_assist.network.download_upload.api.DownloadUploadApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID
import java.util.concurrent.TimeUnit

class RetrofitClient {

    lateinit var api: DownloadUploadApi
        private set

    init {
        initX()
    }

    fun initX() {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        // Each call through the client gets its own random UUID in the X-Request-Id header. The
        // inner builder is a copy of the incoming request, not the client builder it shadows.
        builder.addInterceptor { chain ->
            val builder = chain.request().newBuilder()
            val id: String = UUID.randomUUID().toString()
            builder.addHeader("X-Request-Id", id)
            chain.proceed(builder.build())
        }
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .writeTimeout(15000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(StethoInterceptor())

        val retrofit = Retrofit.Builder()
            .baseUrl("http://www.api-host.example")
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(DownloadUploadApi::class.java)
    }

}
