/*
 * Records cancellation requests per download id in an in-memory map; ids never cancelled read as
 * not cancelled.
 */
package com.ixlanor.module_multi_part_download.core.flag

object DownloadFlag {

    private val downloadControlSaving = HashMap<String, Boolean>()

    // 取消下载任务
    fun cancelDownload(downloadId: String) {
        downloadControlSaving["cancel" + "_" + downloadId] = true
    }

    // 判断下载是否被取消
    fun isCancelled(downloadId: String): Boolean {
        return downloadControlSaving.getOrDefault("cancel" + "_" + downloadId, false)
    }
}
