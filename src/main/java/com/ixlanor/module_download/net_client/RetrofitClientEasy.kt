package com.ixlanor.module_download.net_client

/**
 * by单例
 */
val getRetrofitClient: RetrofitClient by lazy { RetrofitClient() }
