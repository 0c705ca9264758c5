/*
 * Runs one download as a WorkManager coroutine job. Each run increments the shared doWorkCount and
 * logs it. It then reads the URL and file path from its input data and returns whatever
 * downloadFile reports.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.worker

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixlanor.module_log.d
import java.io.File

class DownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    var localManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_ABSOLUTE_PATH = "KEY_ABSOLUTE_PATH"
    }

    override suspend fun doWork(): Result {
        doWorkCount += 1
        d("当前下载的顺序:$doWorkCount")
        // A missing or non-string value under either key makes the cast throw.
        val path = inputData.keyValueMap[KEY_ABSOLUTE_PATH] as String
        val url = inputData.keyValueMap[KEY_URL] as String
        val file = File(path)

        return downloadFile(this, url, file)
    }
}
