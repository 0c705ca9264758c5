/*
 * Entry point that starts a download and returns an id, which the companion extensions use to
 * control the task later. If an existing record matches both the URL and the file path, that task
 * is reused and the listener is attached to it. Otherwise a new manager is created under a random
 * UUID, registered, and then started. Because registration comes before start, the task can
 * already be found by id or by URL and path when start runs.
 */
package com.ixlanor.module_multi_part_download.manager

import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import com.ixlanor.module_multi_part_download.core.model.MPDConfig
import com.ixlanor.module_multi_part_download.core.recorder.DownloadRecorder
import com.ixlanor.module_multi_part_download.core.recorder.logger

import java.io.File
import java.util.UUID

class MultiPartDownloadCenter {
    /**
     * 开始下载
     * @param listener 下载回调(更新进度用)
     */
    fun startDownload(
        url: String, saveFile: File,
        threadCount: Int = MPDConfig.defaultThreadCount,
        heads: Map<String, String>? = null,
        listener: MultiPartDownloadListener? = null
    ): String {
        //判断是否存在下载地址和文件路径都相同的任务
        val downloadManagerByUrlAndFilePath =
            DownloadRecorder.getDownloadManagerByUrlAndFilePath(url, saveFile.path)
        // On reuse, the threadCount and heads passed to this call are ignored, and the existing
        // task keeps its own settings.
        if (downloadManagerByUrlAndFilePath != null) {
            if (listener != null) {
                downloadManagerByUrlAndFilePath.addListener(listener)
            }
            logger("存在相同的下载任务,直接复用,url=$url,文件路径=${saveFile.path}")
            return downloadManagerByUrlAndFilePath.downloadId
        } else {
            val downloadId = UUID.randomUUID().toString()
            val multiPartDownloadManager = MultiPartDownloadManager(
                downloadId, url, saveFile,
                threadCount = threadCount, heads = heads, initialListener = object :
                    MultiPartDownloadListener {
                    override fun onProgress(
                        progress: Float,
                        total: Long?,
                        downloadSpeed: Float,
                        remainingTime: Int?
                    ) {
                        listener?.onProgress(progress, total, downloadSpeed, remainingTime)
                    }

                    override fun onSuccess(file: File) {
                        listener?.onSuccess(file)
                    }

                    override fun onError(msg: String) {
                        listener?.onError(msg)
                    }

                    override fun onCancel() {
                        listener?.onCancel()
                    }

                })
            DownloadRecorder.addRecord(downloadId, multiPartDownloadManager)
            multiPartDownloadManager.start()
            return downloadId
        }

    }

    /**
     * Empty companion object that serves as the receiver for extensions such as cancelDownload,
     * addListener and getDownloadManager.
     */
    companion object
}
