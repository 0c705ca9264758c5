package com.ixlanor.module_download.model

import java.io.Serializable

/**
 * 失败数据
 * @property reason String 失败原因
 */
data class FailResultData(
    val reason: String
) : Serializable, ResultBase {
    override fun getState(): DownloadStateEnum = DownloadStateEnum.FAILED
}
