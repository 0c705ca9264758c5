/*
 * Integer download percentage, 0 when the total is zero or negative; 50 of 200 bytes gives 25.
 */
package com.ixlanor.module_download.utils

object DownloadProgressHandler {

    fun getProgress(
        downloadedBytes: Long,
        totalBytes: Long
    ) = if (totalBytes <= 0) 0 else (downloadedBytes * 100 / totalBytes).toInt()
}
