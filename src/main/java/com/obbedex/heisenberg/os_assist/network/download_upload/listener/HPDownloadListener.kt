package com.obbedex.heisenberg.os_assist.network.download_upload.listener

import java.io.File

/**
 * Driven by state broadcasts. downloadSuccess or downloadFail is the last call a listener
 * receives.
 */
interface HPDownloadListener {
    fun prepare()
    fun downloadStart(totalBytes: Long)
    //progress 进度
    //speed 下载速度
    //leftSeconds 剩余时间，单位（S）
    //totalBytes 总大小
    fun progress(progress: Int, speed:Float, leftSeconds: Int, totalBytes: Long)
    //totalBytes 总大小
    //file 下载到本地的文件
    fun downloadSuccess(totalBytes: Long,file: File)
    //reason 失败原因
    fun downloadFail(reason: String)
}
