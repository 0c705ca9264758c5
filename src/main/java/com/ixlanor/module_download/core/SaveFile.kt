/*
 * Streams an HTTP response body into a destination file as a DownloadCore extension, reporting
 * start, progress, success or failure through broadcast helpers tied to the DownloadCode. If the
 * file already holds exactly contentLength bytes, success is reported without reading. Otherwise
 * the body is read in 8 KB chunks, each flushed to disk. A null body or a thrown exception removes
 * the url from runningDownloadWorksKeyForUrl and reports failure.
 */
package com.ixlanor.module_download.core

import com.ixlanor.module_base.system.`object`.getIdentityHash
import com.ixlanor.module_download.model.DownloadCode
import com.ixlanor.module_download.result.createFailedBroadCast
import com.ixlanor.module_download.result.createRunningBroadCast
import com.ixlanor.module_download.result.createStartBroadCast
import com.ixlanor.module_download.result.createSuccessBroadCast
import com.ixlanor.module_download.utils.CalculateSpeedAndTime
import com.ixlanor.module_download.utils.DownloadProgressHandler
import com.ixlanor.module_log.d
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okio.buffer
import okio.sink

internal suspend fun DownloadCore.saveFile(
    body: ResponseBody?,
    url: String,
    destination: File,
    uniqueCode: DownloadCode
) {
    if (body == null) {
        runningDownloadWorksKeyForUrl.remove(url)
        createFailedBroadCast("body is null", destination, uniqueCode)
        return
    }
    val input = body.source()
    val existingLength = destination.length()
    // Appends only when the existing nonzero length equals contentLength. Otherwise the file is
    // truncated, so a 500-byte partial file against a 1000-byte body is rewritten from the start.
    val output = destination.sink(append = existingLength > 0 && existingLength == body.contentLength()).buffer()
    try {
        // Publishes the open sink on uniqueCode.
        uniqueCode.sink = output
        var totalRead: Long = 0
        val totalSize = body.contentLength()
        // This is the same test as the append choice. An unknown contentLength of -1 fails
        // totalSize > 0 and goes to the download path.
        if (totalSize == existingLength && totalSize > 0 && existingLength>0) {
            //文件已存在
            createSuccessBroadCast(totalSize,destination,uniqueCode)
        } else {
            createStartBroadCast(totalSize,uniqueCode)
            // 高精度计时
            val startTime = System.nanoTime()
            // 每次读取字节数
            val bufferSize: Long = 8 * 1024
            var bytesRead: Long
            // Starting at -1 makes the first chunk always report progress.
            var lastProgress = -1
            // 速度计算相关
            val calculateSpeedAndTime = CalculateSpeedAndTime()

            while (true) {
                // Reads up to 8 KB straight into the sink's buffer; -1 means the source is
                // exhausted.
                bytesRead = input.read(output.buffer, bufferSize)
                if (bytesRead == -1L) {
                    break
                }
                output.flush()
                totalRead += bytesRead

                // 进度
                val progress = DownloadProgressHandler.getProgress(totalRead, totalSize)
                // Speed calculation and the running broadcast happen only when the progress value
                // changes.
                if (lastProgress == progress) {
                    continue
                }
                lastProgress = progress
                // 实时下载速度(KB)
                val speedKb = calculateSpeedAndTime.calculateDownloadSpeed(totalRead, startTime)
                val leftSeconds = calculateSpeedAndTime.calculateLeftSeconds(totalSize,totalRead,speedKb)
                withContext(Dispatchers.IO) {
                    d("DownloadCore 正在下载 进度=$progress ,总大小=${totalSize / 1024}KB,已下载大小=${totalRead / 1024}KB,速度=${speedKb}KB/S,剩余时间=${leftSeconds}s,发送广播action=${uniqueCode.url}")
                    createRunningBroadCast(totalSize,progress,speedKb,leftSeconds,uniqueCode)
                }
            }
            d("DownloadCore 下载成功 总大小=${totalSize / 1024}KB,地址=${body.getIdentityHash()},发送广播action=${uniqueCode.url}")
            createSuccessBroadCast(totalSize,destination,uniqueCode)
        }
    } catch (e: Exception) {
        runningDownloadWorksKeyForUrl.remove(url)
        d("DownloadCore 下载异常,原因=${e.message}, 地址=${body.getIdentityHash()}")
        createFailedBroadCast(e.message ?: "",destination,uniqueCode)
    } finally {
        // Output is closed before input. A close failure sends a failure broadcast, even after
        // success was already broadcast.
        try {
            output.close()
            input.close()
        } catch (e: Exception) {
            createFailedBroadCast(e.message ?: "",destination,uniqueCode)
        }
    }
}
