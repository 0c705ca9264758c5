package com.ixlanor.module_download.model

import java.io.File
import java.io.Serializable

/**
 * 成功数据
 * @property file File
 * @property totalBytes Long
 * @property progress Int
 */
data class SuccessResultData(
    val file: File,
    val totalBytes: Long,
    val progress: Int
) : Serializable, ResultBase {
    /**
     * Unlike DownloadWatcher.onDownloadSuccess, this also carries progress alongside file and
     * size.
     */
    override fun getState(): DownloadStateEnum = DownloadStateEnum.SUCCESS
}
