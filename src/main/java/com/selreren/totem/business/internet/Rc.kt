/*
 * Holds one lazily created Api, built on first access of getApiV1 through resettableLazy. It uses
 * an OkHttp client with NetInterceptor, 30 s timeouts, connection retry and a Stetho network
 * interceptor.
 */
package com.selreren.totem.business.internet

import com.ixlanor.module_base.business.runtime.resettableLazy
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.selreren.base.net.converter.JsonOrXmlConverterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * @Description The client of retrofit2
 */
object Rc {

    val getApiV1: Api by resettableLazy {
        createRetrofit().create(Api::class.java)
    }

    private fun createRetrofit(): Retrofit {
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.addInterceptor(NetInterceptor())
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(StethoInterceptor())
        // Every Api method passes its own full URL through @Url, which takes the place of this
        // base URL.
        return Retrofit.Builder()
            .baseUrl("http://www.company.example")
            .client(httpBuilder.build())
            .addConverterFactory(JsonOrXmlConverterFactory.create())
            .build()
    }
}
