/*
 * Streams a url's body into a file on the IO dispatcher, reports through WorkManager progress data
 * and maps the outcome to a success or failure result. Every failure (a non-successful response, a
 * missing body or any exception) is folded into one reason string, so a single block afterwards
 * publishes the failed state. Running progress is only sent when the whole percent changes.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.worker

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.obbedex.heisenberg.os_assist.network.download_upload.impl.getRetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import java.io.File

/**
 * The download DownloadWorker runs: url into file. The worker's progress carries the keys
 * DownloadListenerImpl reads (DownloadState, DownloadProcess, FileSize, DownloadedFilePath,
 * DownloadedUrl, DownloadFailReason); that listener only reads progress of running work, so the
 * final state is published before the worker returns.
 */
suspend fun downloadFile(worker: CoroutineWorker, url: String, file: File): ListenableWorker.Result =
    withContext(Dispatchers.IO) {
        // reason stays null only on the success path; any text marks a failure.
        val reason = try {
            val response = getRetrofitClient.api.downloadFile(url).execute()
            val body = response.body()
            // Gives reasons such as "http 404".
            if (!response.isSuccessful || body == null) {
                "http ${response.code()}"
            } else {
                val length = body.contentLength()
                file.parentFile?.mkdirs()
                // Progress is never negative, so the first chunk always publishes.
                var previousProgress = -1
                body.source().use { input ->
                    file.sink().buffer().use { output ->
                        var total = 0L
                        while (true) {
                            // Reads up to DEFAULT_BUFFER_SIZE bytes straight into the sink's
                            // buffer; emitCompleteSegments writes full segments to the file
                            // without waiting for close.
                            val read = input.read(output.buffer, DEFAULT_BUFFER_SIZE.toLong())
                            if (read == -1L) break
                            output.emitCompleteSegments()
                            total += read
                            // E.g. 3000 of 12000 bytes gives 25; an unknown length (-1) keeps it
                            // at 0.
                            val progress = if (length > 0) (total * 100 / length).toInt() else 0
                            if (progress != previousProgress) {
                                previousProgress = progress
                                worker.setProgress(
                                    workDataOf(
                                        "DownloadState" to DownloadStateEnum.DownloadStateRunning.value,
                                        "DownloadProcess" to progress,
                                        "FileSize" to length
                                    )
                                )
                            }
                        }
                    }
                }
                // Sent after both streams are closed, so the file is flushed when its path is
                // reported.
                worker.setProgress(
                    workDataOf(
                        "DownloadState" to DownloadStateEnum.DownloadStateSuccess.value,
                        "DownloadedFilePath" to file.absolutePath,
                        "DownloadedUrl" to url,
                        // An unknown length (-1) is replaced by what was written.
                        "FileSize" to if (length >= 0) length else file.length()
                    )
                )
                null
            }
        } catch (e: Exception) {
            // A message-less exception falls back to toString, so the reason is never null here.
            e.message ?: e.toString()
        }
        if (reason != null) {
            worker.setProgress(
                workDataOf(
                    "DownloadState" to DownloadStateEnum.DownloadStateFailed.value,
                    "DownloadFailReason" to reason
                )
            )
        }
        // Gives observers time to see the last progress while the work is still running.
        delay(500)
        if (reason == null) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
    }
