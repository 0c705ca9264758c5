package com.ixlanor.module_download.model

import java.io.IOException

import okio.BufferedSink

/**
 * 数据源 - 包含 ResultBase data, String url, BufferedSink sink
 */
class DownloadCode(
    internal val url: String,
    internal var sink: BufferedSink? = null,
    internal var data: ResultBase
) {

    /**
     * 获取下载地址
     */
    fun getUrl(): String = url

    /**
     * 取消下载
     */

    @Throws(IOException::class)
    fun cancelDownload() {
        // With no sink attached yet, cancelling does nothing; closing a sink may throw
        // IOException.
        sink?.close()
    }


}
