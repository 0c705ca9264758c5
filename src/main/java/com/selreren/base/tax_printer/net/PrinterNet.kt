/*
 * Lazily builds one Retrofit client for the tax printer API and keeps it in a companion field. The
 * first read of api runs init. init builds an OkHttp client whose interceptor adds language,
 * device, client type, encoding, connection and shop headers to each request, then creates the
 * PrinterApi proxy. Later reads return the stored proxy.
 */
package com.selreren.base.tax_printer.net

import com.ixlanor.module_system.attr.device.getAndroidId
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.selreren.base.business.language.AcceptLanguageProvider
import com.selreren.base.constant.UserProfileConstant
import com.selreren.base.constant.getClientType
import com.selreren.base.net.converter.JsonOrXmlConverterFactory
import okhttp3.Interceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * 税控打印机接口的 Retrofit 客户端，首次使用时初始化
 */
class PrinterNet private constructor() {
    companion object {

        /**
         * Null until init has run, then holds the proxy that every later read of api returns.
         */
        private var apiField: PrinterApi? = null
        val api: PrinterApi
            get() = apiField ?: run {
                init()
                // init assigns apiField before returning, so this assertion only runs on a set
                // field.
                apiField!!
            }

        private fun getOkHttpClient(): okhttp3.OkHttpClient {
            // Do not add log interception
            val globalInterceptor = Interceptor {
                // The header values are read on each request, so a changed language or merchantId
                // reaches the next call without rebuilding the client.
                val request = it.request().newBuilder().apply {
                    addHeader("Accept-Language", AcceptLanguageProvider().getLanguage())
                    addHeader("X-Device-Id", getAndroidId())
                    addHeader("X-Client-Type", "${getClientType().code}")
                    addHeader("Accept-Encoding", "identity")
                    addHeader("Connection", "close")
                    addHeader("X-Shop-Id", UserProfileConstant.merchantId)
                }.build()
                it.proceed(request)
            }

            return okhttp3.OkHttpClient.Builder()
                    .addInterceptor(globalInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addNetworkInterceptor(StethoInterceptor())
                    .build()
        }




        private fun init() {
            val apiUrl = "http://www.printer.example"

            val okHttpClient = getOkHttpClient()
            val retrofit = Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(okHttpClient)
                    .addConverterFactory(JsonOrXmlConverterFactory.create())
                    .build()

            apiField = retrofit.create(PrinterApi::class.java)
        }
    }
}
