/*
 * Builds the download API once, at construction. An OkHttp client adds a fresh random X-Request-Id
 * header to every request and uses one-minute connect, read and write timeouts. Retrofit then
 * wraps that client with a Gson converter and creates the DownloadApi proxy that getApi returns.
 */
package com.ixlanor.module_download.net_client

import com.ixlanor.module_download.net_api.DownloadApi

import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit客户端
 */
class RetrofitClient {

    /**
     * Assigned by initX, which init runs, so getApi can read it once construction finishes.
     */
    private lateinit var api: DownloadApi

    init {
        initX()
    }


    /**
     * Retrofit初始化
     */
    fun initX() {
        //拦截器 - 为每个请求添加唯一id
        val interceptor = Interceptor { chain ->
            val newRequest = chain.request().newBuilder()
            //接口请求的唯一id
            val id = UUID.randomUUID().toString()
            chain.proceed(newRequest.addHeader("X-Request-Id", id).build())
        }

        //创建OkHttpClient
        val client = OkHttpClient.Builder().run {
            addInterceptor(interceptor)
            //配置通用参数
            connectTimeout(60000, TimeUnit.MILLISECONDS)
            readTimeout(60000, TimeUnit.MILLISECONDS)
            writeTimeout(60000, TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(true)
            //构建客户端
            build()
        }

        //创建Retrofit
        val retrofit = Retrofit.Builder().run {
            // Retrofit requires a base URL; an absolute URL passed through @Url replaces it.
            baseUrl("http://www.download.example")
            client(client)
            //数据解析
            addConverterFactory(GsonConverterFactory.create())
            //返回
            build()
        }

        //创建接口
        api = retrofit.create(DownloadApi::class.java)
    }

    /**
     * 下载接口
     */
    fun getApi(): DownloadApi {
        return api
    }
}
