/*
 * Starts downloads and cancels them by URL through the shared runningDownloadWorksKeyForUrl map.
 * Every request gets a DownloadCode back at once: a request that needs no download reuses the code
 * already stored for its URL, while a new one gets a fresh prepare-state code and runs
 * DownloadCore on the IO dispatcher.
 */
package com.ixlanor.module_download.request

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_download.core.DownloadCore
import com.ixlanor.module_download.core.runningDownloadWorksKeyForUrl
import com.ixlanor.module_download.model.DownloadCode
import com.ixlanor.module_download.model.DownloadRequestData
import com.ixlanor.module_download.model.PrepareResultData
import com.ixlanor.module_download.utils.needDownload
import com.ixlanor.module_log.d

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.IOException

/**
 * 发起下载 请求
 */
fun requestDownload(owner: LifecycleOwner? = null, requestData: DownloadRequestData):DownloadCode{
    // The request is wrapped in a one-element list, and the list version adds exactly one code per
    // element, so first() always finds one.
    val codes = requestDownload(owner, listOf(requestData))

    return codes.first()
}
fun requestDownload(owner: LifecycleOwner? = null, urls:List<DownloadRequestData>)
: List<DownloadCode> {
    val codes = mutableListOf<DownloadCode>()
    d("DownloadCore 准备下载");
    urls.forEach { requestData ->

        // 已在下载中，直接返回正在运行的 DownloadCode
        if (!requestData.needDownload()) {
            // A false needDownload() is taken to mean the map holds this url; if the entry is
            // missing, !! throws NullPointerException.
            val downloadCode = runningDownloadWorksKeyForUrl[requestData.url]!!
            d("DownloadCore 当前正在下载,不重复下载");
            codes.add(downloadCode)
        } else {
            // The same object goes to DownloadCore and into the result, and it is returned before
            // the coroutine does any work.
            var downloadCode = DownloadCode(requestData.url, null, PrepareResultData())
            codes.add(downloadCode)
            var lifecycleScope =
                    (owner?.lifecycleScope ?: GlobalScope)
            lifecycleScope.launch (Dispatchers.IO){
                //下载正式开始
                DownloadCore().download(requestData.url, requestData.file, downloadCode)
            }

        }
    }
    return codes
}

/**
 * 取消下载
 */
@Throws(IOException::class)
fun cancelDownload(url: String?) {
    // A null or empty url does nothing, and so does an url with no running entry.
    if (!url.isNullOrEmpty()){
        runningDownloadWorksKeyForUrl[url]?.cancelDownload()
    }
}
