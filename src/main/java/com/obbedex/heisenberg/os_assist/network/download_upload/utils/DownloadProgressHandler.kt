/*
 * Converts byte counts to a whole percentage. For example, 512 of 2048 gives 25; a total of 0 or
 * less gives 0.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.utils

object DownloadProgressHandler {

    fun getProgress(downloadedBytes: Long, totalBytes: Long): Int {
        return if (totalBytes <= 0) 0 else (100 * downloadedBytes / totalBytes).toInt()
    }
}
