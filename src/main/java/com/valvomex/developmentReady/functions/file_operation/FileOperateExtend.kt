/*
 * Streams a response body into a file under the app's external files directory on a new background
 * thread. It returns a SaveFileToLocalInfo handle at once; the worker then fills the handle with
 * its streams and path, so a caller can stop the copy. Folders named in the path are created
 * first. Data is then copied in 4096-byte chunks while progress and a sampled speed go to the
 * listener. A stopped work item or any IOException ends the copy, reports failure and deletes the
 * partial file; success flushes, waits three seconds, then reports completion.
 */
package com.valvomex.developmentReady.functions.file_operation

import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.functions.dou.interfaces.DownloadProcessListener1
import com.valvomex.developmentReady.functions.dou.work.DownloadWork

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlin.concurrent.thread

import okhttp3.ResponseBody

fun ResponseBody.saveFileToLocal(
    fileName: String,
    downloadWork: DownloadWork? = null,
    downloadProcessListener: DownloadProcessListener1? = null
): SaveFileToLocalInfo {

    // The handle is returned before the thread runs, so its fields stay null until setInfo is
    // called just before the copy loop.
    val saveFileToLocalInfo = SaveFileToLocalInfo()
    thread {

        var inputStream: InputStream? = null

        var outputStream: OutputStream? = null

        if (fileName.contains("/")) {
            val fileFolds = fileName.split("/")
            val stringBuilder = StringBuilder()
            // The last segment is the file name and is skipped: for "a/b/c.apk" the loop makes
            // "a/" then "a/b/". mkdir creates only one level, which is why each prefix is made in
            // turn.
            for (i in 0 until fileFolds.size - 1) {
                val item = fileFolds[i]
                stringBuilder.append(item).append("/")
                val file = File(HPBaseApplication.self.getExternalFilesDir(null), stringBuilder.toString())
                if (!file.exists()) {
                    file.mkdir()
                }
            }
        }
        val file = File(HPBaseApplication.self.getExternalFilesDir(null), fileName)
        try {
            val bytes = ByteArray(4096)
            val fileSize = contentLength()
            inputStream = byteStream()
            outputStream = FileOutputStream(file)

            saveFileToLocalInfo.setInfo(inputStream, outputStream, fileName)
            var lastTime = System.currentTimeMillis()
            var lastSpeedTime = System.currentTimeMillis()
            var writeBytesSize: Long = 0
            var readSize = 0
            var speedKbPerSecond = 0f
            while (inputStream.read(bytes).also { readSize = it } != -1) {
                if (downloadWork != null) {
                    if (downloadWork.isStopped()) {
                        // This is thrown as an IOException so that the catch below reports failure
                        // and removes the partial file.
                        throw IOException("任务已终止")
                    }
                }
                outputStream.write(bytes, 0, readSize)
                val secondsSinceLastChunk = ((System.currentTimeMillis() - lastTime) / 1000f)
                val chunkKb = readSize / 1024f
                // Speed is refreshed at most once every 5 seconds and reflects only the latest
                // chunk: 4096 bytes (4 KB) read 0.5 s after the previous chunk gives 8 KB/s.
                if (System.currentTimeMillis() - lastSpeedTime > 5 * 1000) {
                    lastSpeedTime = System.currentTimeMillis()
                    speedKbPerSecond = chunkKb / secondsSinceLastChunk
                }
                lastTime = System.currentTimeMillis()

                writeBytesSize += readSize
                d("saveFileToLocal: file download: $writeBytesSize of $fileSize")
                // The finished flag is true only when the bytes written equal contentLength, which
                // is -1 when the length is unknown.
                downloadProcessListener?.progress(
                    writeBytesSize,
                    fileSize,
                    writeBytesSize == fileSize,
                    speedKbPerSecond,
                    file
                )
            }
            d("saveFileToLocal: 数据全部读取完毕")
            outputStream.flush()
            Thread.sleep(3000)
            downloadProcessListener?.generateFileSuccess()
            d("saveFileToLocal: generateFileSuccess")
        } catch (e: IOException) {
            d("saveFileToLocal: 发生异常")
            downloadProcessListener?.failure()
            if (file.exists()) {
                file.delete()
            }
        } finally {
            inputStream?.close()
            outputStream?.close()
        }

    }

    return saveFileToLocalInfo
}
