package com.ixlanor.module_download.model

import java.io.File

/**
 * 下载请求数据
 * @property url String 下载地址
 * @property file File 保存文件
 */
data class DownloadRequestData(
    val url: String,
    val file: File
)
