/*
 * Serializable result for a download's start, carrying the total byte count and reporting STARTED.
 */
package com.ixlanor.module_download.model

import java.io.Serializable

data class StartResultData(
    val totalBytes: Long
) : Serializable, ResultBase {
    override fun getState(): DownloadStateEnum = DownloadStateEnum.STARTED
}
