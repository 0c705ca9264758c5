/*
 * Callbacks for each download stage: prepare, start, progress with speed and seconds left, success
 * with file, or failure.
 */
package com.ixlanor.module_download.listeners

import java.io.File

interface DownloadWatcher {
    fun onPrepare()
    fun onDownloadStart(totalBytes: Long)
    fun onProgress(progress: Int, speed: Float, leftSeconds: Int, totalBytes: Long)
    fun onDownloadSuccess(totalBytes: Long, file: File)
    fun onDownloadFail(reason: String)
}
