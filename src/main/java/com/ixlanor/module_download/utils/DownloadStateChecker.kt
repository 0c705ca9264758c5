/*
 * Decides, from the registry of running downloads keyed by URL, whether a request must start a new
 * download.
 */
package com.ixlanor.module_download.utils

import com.ixlanor.module_download.core.runningDownloadWorksKeyForUrl
import com.ixlanor.module_download.model.DownloadCode
import com.ixlanor.module_download.model.DownloadRequestData
import com.ixlanor.module_download.model.DownloadStateEnum

/**
 * Only SUCCESS and FAILED count as finished; any other state means the download is still in
 * progress.
 */
fun DownloadCode.downloadIsFinished(): Boolean {
    return when (data.getState()) {
        DownloadStateEnum.SUCCESS, DownloadStateEnum.FAILED -> {
            return true
        }
        else ->{
            return false
        }

    }
}

/**
 * True when no download is registered for this URL or the registered one has finished, so a
 * running one is not started twice.
 */
fun DownloadRequestData.needDownload():Boolean{
    if (runningDownloadWorksKeyForUrl.containsKey(url)){
        return runningDownloadWorksKeyForUrl[url]!!.downloadIsFinished()
    }
    return true
}
