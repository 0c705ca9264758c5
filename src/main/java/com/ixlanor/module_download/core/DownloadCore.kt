/*
 * Downloads a url through a Retrofit call and hands the response body to saveFile for writing to a
 * file, reporting prepare and failure states by broadcast. The job's code is put in a shared map
 * keyed by url before the request; the entry is removed on an HTTP error or an exception.
 */
package com.ixlanor.module_download.core

import com.ixlanor.module_download.model.DownloadCode
import com.ixlanor.module_download.net_client.getRetrofitClient
import com.ixlanor.module_download.result.createFailedBroadCast
import com.ixlanor.module_download.result.createPrepareBroadCast
import com.ixlanor.module_log.d
import java.io.File
import retrofit2.awaitResponse

/**
 * A second download of the same url replaces the earlier entry.
 */
val runningDownloadWorksKeyForUrl = HashMap<String, DownloadCode>()

/**
 * 下载核心: fetches the full url given as a stream and saves it to the file, reporting each state
 * by broadcast (action = url).
 */
class DownloadCore {

    suspend fun download(url: String, destination: File, uniqueCode: DownloadCode) {
        runningDownloadWorksKeyForUrl[url] = uniqueCode
        createPrepareBroadCast(uniqueCode)
        try {
            val response = getRetrofitClient.getApi().downloadFile(url).awaitResponse()
            if (!response.isSuccessful) {
                runningDownloadWorksKeyForUrl.remove(url)
                d("DownloadCore 下载失败,code=${response.code()}")
                createFailedBroadCast("http ${response.code()}", destination, uniqueCode)
                return
            }
            destination.parentFile?.mkdirs()
            saveFile(response.body(), url, destination, uniqueCode)
        } catch (e: Exception) {
            runningDownloadWorksKeyForUrl.remove(url)
            d("DownloadCore 下载异常,原因=${e.message}")
            // A null exception message is reported as an empty reason.
            createFailedBroadCast(e.message ?: "", destination, uniqueCode)
        }
    }
}
