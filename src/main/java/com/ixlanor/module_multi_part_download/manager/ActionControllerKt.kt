/*
 * Extension functions that cancel a manager's download and add or remove its status listeners.
 * Cancelling sets the download flag for the id first, then disconnects the connections of the
 * manager registered under that id, and it ignores exceptions from disconnecting.
 */
@file:JvmName("ActionControllerKt")

package com.ixlanor.module_multi_part_download.manager

import com.ixlanor.module_multi_part_download.core.flag.DownloadFlag
import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import com.ixlanor.module_multi_part_download.core.recorder.DownloadRecorder
import com.ixlanor.module_multi_part_download.core.recorder.logger

/**
 * 取消下载
 */
fun MultiPartDownloadManager.cancel() {
    DownloadFlag.cancelDownload(downloadId)
    logger("=====================================取消下载")
    // The manager is looked up again by id instead of using the receiver, so nothing is
    // disconnected when the id is not registered.
    DownloadRecorder.getDownloadManager(downloadId)?.let { multiPartDownloadManager ->
        try {
            multiPartDownloadManager.connectList?.forEach { connection ->
                connection.disconnect()
            }
        } catch (e: Exception) {

        }

    }
}

/**
 * 监听下载状态回调
 */
fun MultiPartDownloadManager.addListener(listener: MultiPartDownloadListener) {
    listeners.add(listener)
}

/**
 * 移除下载状态回调
 */
fun MultiPartDownloadManager.removeListener(listener: MultiPartDownloadListener) {
    listeners.remove(listener)
}
