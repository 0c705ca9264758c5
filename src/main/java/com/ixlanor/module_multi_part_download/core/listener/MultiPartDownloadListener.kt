/*
 * Callback contract for one download's progress, which reports a nullable total size and remaining
 * time, and for its success, error or cancel outcomes.
 */
package com.ixlanor.module_multi_part_download.core.listener

import java.io.File

interface MultiPartDownloadListener {

    //当前下载进度
    fun onProgress(progress: Float, total: Long?, downloadSpeed: Float, remainingTime: Int?)

    //下载成功
    fun onSuccess(file: File)

    //下载错误
    fun onError(msg: String)

    //下载停止
    fun onCancel()
}
