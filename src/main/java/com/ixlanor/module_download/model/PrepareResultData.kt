/*
 * Serializable result marker for the preparation stage, reporting state PREPARE.
 */
package com.ixlanor.module_download.model

import java.io.Serializable

/**
 * 准备数据
 */
class PrepareResultData : Serializable, ResultBase {
    override fun getState(): DownloadStateEnum = DownloadStateEnum.PREPARE
}
