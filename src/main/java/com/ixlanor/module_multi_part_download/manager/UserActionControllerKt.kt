/*
 * Companion-level shortcuts that resolve a download id through the registry and forward to the
 * manager's cancel, listener or lookup functions. An unknown or removed id makes each call do
 * nothing, and the lookup returns null.
 */
@file:JvmName("UserActionControllerKt")

package com.ixlanor.module_multi_part_download.manager

import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import com.ixlanor.module_multi_part_download.core.recorder.DownloadRecorder

/**
 * 取消下载
 */
fun MultiPartDownloadCenter.Companion.cancelDownload(downloadId: String) {
    // cancel resolves the same id through the registry again before it disconnects anything.
    DownloadRecorder.getDownloadManager(downloadId)?.cancel()
}

/**
 * 获取下载任务MPDM
 * @param downloadId 下载标识(开始下载时返回)
 */
fun MultiPartDownloadCenter.Companion.getDownloadManager(
    downloadId: String
): MultiPartDownloadManager? {
    return DownloadRecorder.getDownloadManager(downloadId)
}

/**
 * 移除下载状态回调
 * @param downloadId 下载标识(开始下载时返回)
 */
fun MultiPartDownloadCenter.Companion.removeListener(
    downloadId: String,
    listener: MultiPartDownloadListener
) {
    DownloadRecorder.getDownloadManager(downloadId)?.removeListener(listener)
}

/**
 * 监听下载状态回调
 * @param downloadId 下载标识(开始下载时返回)
 */
fun MultiPartDownloadCenter.Companion.addListener(
    downloadId: String,
    listener: MultiPartDownloadListener
) {
    DownloadRecorder.getDownloadManager(downloadId)?.addListener(listener)
}
