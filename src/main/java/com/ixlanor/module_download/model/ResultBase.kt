/*
 * Common contract letting each result object report which download state it represents.
 */
package com.ixlanor.module_download.model

interface ResultBase {
    /**
     * 获取下载状态
     */
    fun getState(): DownloadStateEnum
}
