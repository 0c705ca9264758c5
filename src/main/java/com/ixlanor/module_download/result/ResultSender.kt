/*
 * Publishes each download state change to in-process listeners. Every function first stores the
 * new result object on the DownloadCode, so the latest state can be read later. It then broadcasts
 * an intent whose action is the download's URL, with that object under the "data" extra. A
 * receiver therefore filters by URL to follow one download. Sending runs on the IO dispatcher.
 */
package com.ixlanor.module_download.result

import android.content.Intent
import com.ixlanor.module_download.core.DownloadCore
import com.ixlanor.module_download.model.DownloadCode
import com.ixlanor.module_download.model.FailResultData
import com.ixlanor.module_download.model.PrepareResultData
import com.ixlanor.module_download.model.RunningResultData
import com.ixlanor.module_download.model.StartResultData
import com.ixlanor.module_download.model.SuccessResultData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * create running broadcast
 */
internal suspend fun DownloadCore.createRunningBroadCast
            (
            totalBytes: Long,
            progress: Int,
            speed: Float,
            leftSeconds: Int,
            uniqueCode: DownloadCode
) {
    withContext(Dispatchers.IO) {
        // The state is stored before the send, so a listener reading uniqueCode.data sees the same
        // values the broadcast carried.
        uniqueCode.data = RunningResultData(totalBytes, speed, progress, leftSeconds)
        val intent = Intent()
        intent.action = uniqueCode.url
        // The cast cannot fail because the value was just assigned; it gives putExtra a concrete
        // type to resolve its overload.
        intent.putExtra("data", uniqueCode.data as RunningResultData)
        localManager.sendBroadcast(intent)
    }
}

/**
 * create start broadcast
 */
internal suspend fun DownloadCore.createStartBroadCast
            (
            totalBytes: Long,
            uniqueCode: DownloadCode
) {
    withContext(Dispatchers.IO) {
        uniqueCode.data = StartResultData(totalBytes)
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("data", uniqueCode.data as StartResultData)
        localManager.sendBroadcast(intent)
    }
}

/**
 * create success broadcast
 */
internal suspend fun DownloadCore.createSuccessBroadCast
            (
            totalBytes: Long,
            file: File,
            uniqueCode: DownloadCode
) {
    withContext(Dispatchers.IO) {

        // Progress is fixed at 100 for a finished download.
        uniqueCode.data = SuccessResultData(file, totalBytes, 100)

        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("data", uniqueCode.data as SuccessResultData)
        localManager.sendBroadcast(intent)
    }
}

/**
 * create prepare broadcast
 */
internal suspend fun DownloadCore.createPrepareBroadCast
            (
            uniqueCode: DownloadCode
) {
    withContext(Dispatchers.IO) {

        uniqueCode.data = PrepareResultData()

        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("data", uniqueCode.data as PrepareResultData)
        localManager.sendBroadcast(intent)
    }
}

/**
 * create failed broadcast, deleting the partial file first
 */
internal suspend fun DownloadCore.createFailedBroadCast
            (
            reason: String,
            file: File,
            uniqueCode: DownloadCode
) {
    // The partial file is deleted before the broadcast, on the caller's dispatcher rather than in
    // the IO context. Its boolean result is unchecked, so a failed delete goes unnoticed.
    file.delete()
    withContext(Dispatchers.IO) {
        uniqueCode.data = FailResultData(reason)
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("data", uniqueCode.data as FailResultData)
        localManager.sendBroadcast(intent)
    }
}
