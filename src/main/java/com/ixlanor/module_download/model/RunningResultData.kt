/*
 * Serializable snapshot of a download in progress (total size, speed, progress and seconds left),
 * reporting DOWNLOADING.
 */
package com.ixlanor.module_download.model

import java.io.Serializable

data class RunningResultData(
    val totalBytes: Long,
    val speed: Float,
    val progress: Int,
    val leftSeconds: Int
) : Serializable, ResultBase {
    override fun getState(): DownloadStateEnum = DownloadStateEnum.DOWNLOADING
}
