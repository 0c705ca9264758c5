/*
 * Downloads a URL into saveFile by first probing its length and range support, then letting
 * MultiThreadDownload run downloadPart once per part, with each part streaming its own HTTP
 * response into the file at its byte offset. Each part's resume position is saved through
 * SegmentDownloadProgressRecorder, keyed by url and part index, and its bytes for this session go
 * into downloadedParts. notifyProgress sums those bytes into progress, speed and remaining time
 * for the listeners on the Main dispatcher. Cancellation is read from DownloadFlag and ends in
 * onCancel, other failures end in onError, and every outcome runs whenFinished.
 */
package com.ixlanor.module_multi_part_download.manager

import com.ixlanor.module_multi_part_download.core.calculate.ProgressCalculate
import com.ixlanor.module_multi_part_download.core.calculate.RemainTimeCalculate
import com.ixlanor.module_multi_part_download.core.calculate.SpeedCalculate
import com.ixlanor.module_multi_part_download.core.download.MultiThreadDownload
import com.ixlanor.module_multi_part_download.core.flag.DownloadFlag
import com.ixlanor.module_multi_part_download.core.http.protocol.ContentLengthAndRangeSupportChecker
import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import com.ixlanor.module_multi_part_download.core.model.CancelDownloadException
import com.ixlanor.module_multi_part_download.core.recorder.DownloadRecorder
import com.ixlanor.module_multi_part_download.core.recorder.SegmentDownloadProgressRecorder
import com.ixlanor.module_multi_part_download.core.recorder.logger

import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 多线程分片下载管理器
 *
 * 支持断点续传、进度计算、速度计算和取消操作
 *
 * @param downloadId 下载任务唯一ID
 * @param url 下载URL
 * @param saveFile 目标保存路径
 * @param threadCount 分片数量
 */
class MultiPartDownloadManager(
    internal val downloadId: String,
    internal val url: String,
    internal val saveFile: File,
    private var threadCount: Int,
    //一些请求后面提供的请求头
    private val heads: Map<String, String>?,
    initialListener: MultiPartDownloadListener? = null,
) {
    /**
     * Time of the last progress notification, set by notifyProgress and shared by every part, so
     * all parts together notify roughly once per second.
     */
    private var lastNotifyTime = 0L

    // 观察者列表
    internal val listeners = HashSet<MultiPartDownloadListener>()

    init {
        if (initialListener != null) {
            listeners.add(initialListener)
        }
    }

    // 文件总大小
    private var totalSize: Long? = null
    /**
     * Each part adds its connection here before it sends the request.
     */
    val connectList = ArrayList<HttpURLConnection>()

    /**
     * 记录每个时间间隔内的已下载的的字节数
     */
    private val lastTimeStamps = ArrayList<Long>()

    /**
     * 存储每个分片已下载的字节数
     */
    private val downloadedParts = ArrayList<Long>()

    // 开始时间
    private val startTime = System.currentTimeMillis()

    /**
     * Stays null until start launches the download coroutine.
     */
    private var job: Job? = null

    /**
     * 开始下载任务
     *
     * 1. 初始化协程
     * 2. 检查服务器支持性
     * 3. 分割文件为多个分片
     * 4. 创建下载任务
     */
    fun start() {
        // Runs for any exception that escapes the download coroutine. Listener callbacks are sent
        // to Main in a new scope, while whenFinished runs right away, so records are cleared on
        // both cancel and error.
        val handler = CoroutineExceptionHandler { _, throwable ->
            CoroutineScope(Dispatchers.Main).launch {
                // CancelDownloadException comes from downloadPart when the cancel flag is seen in
                // the read loop or together with a SocketException.
                if (throwable is CancelDownloadException) {
                    logger("已取消下载")
                    listeners.forEach {
                        it.onCancel()
                    }
                } else {
                    logger("下载失败:${throwable.message ?: "未知错误"}")
                    listeners.forEach {
                        it.onError(throwable.message ?: "未知错误")
                    }
                }
            }

            whenFinished()
        }
        job = CoroutineScope(Dispatchers.IO + handler).launch {

            //检查是否支持partial content
            val bean = ContentLengthAndRangeSupportChecker.getContentLengthAndRangeSupport(url)
            logger("下载链接: $url,是否支持分片下载:${bean.supportRange},总大小:${bean.totalSize}")

            // This may be null; it is passed on unchanged to the calculators and listeners.
            totalSize = bean.totalSize

            //不支持 partial content，单线程下载
            if (!bean.supportRange) {
                // With one part, downloadPart sends no Range header, so the whole body arrives in
                // a single request.
                threadCount = 1
            }

            //文件路径
            //存储下载结果的file需要提前创建对象！相关的目录也会先创建！
            if (!saveFile.exists()) {
                saveFile.parentFile?.mkdirs()
                saveFile.createNewFile()
            }
            //删除之前下载的
            else {
                // The RandomAccessFile opened in "rw" mode by each part creates the file again.
                saveFile.delete()
            }

            //多线程下载
            MultiThreadDownload.multiThreadDownload(
                this,
                totalSize,
                threadCount,
                downloadedParts,
                lastTimeStamps
            ) { i, partStart, partEnd ->
                downloadPart(i, partStart, partEnd)
            }

            //下载完成
            if (!DownloadFlag.isCancelled(downloadId)) {
                // Success is reported only when not cancelled. The final notifyProgress bypasses
                // the one-second throttle, so the last update reflects every byte.
                withContext(Dispatchers.Main) {
                    notifyProgress()
                    logger("下载完成")
                    //给最后的进度通知点时间
                    delay(1000)
                    listeners.forEach {
                        it.onSuccess(saveFile)
                    }
                }
            }

            // This is the normal completion path; failures reach whenFinished through the handler
            // instead.
            whenFinished()
        }
    }

    /**
     * 下载完成后的后续处理
     */
    internal fun whenFinished() {
        // Once the segment record is removed, a later run with the same url starts every part from
        // offset 0.
        SegmentDownloadProgressRecorder.removeRecord(url)
        DownloadRecorder.removeRecord(downloadId)


    }


    /**
     * 下载文件的一个分片
     *
     * @param i 线程索引
     * @param start 起始字节位置
     * @param end 结束字节位置
     */
    internal suspend fun downloadPart(i: Int, start: Long, end: Long?) {
        // record holds the bytes already saved for part i. For example, start 1000 and record 300
        // give startPos 1300.
        var record = SegmentDownloadProgressRecorder.getProgress(url, i)
        //接着上一次下载的位置开始下载
        val startPos = start + record
        // The HTTP Range end is inclusive. A part covering 1000..1299 with record 300 gives
        // startPos 1300, which is greater than 1299, so nothing is left to fetch.
        if (end != null && startPos > end) {
            return  // 该线程任务已完成
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        connectList.add(connection)
        connection.apply {
            connectTimeout = 15000
            readTimeout = 15000
            heads?.forEach { (key, value) ->
                setRequestProperty(key, value)
                logger("请求头 key=$key, value=$value")
            }
            if (threadCount > 1) {
                // 关键断点续传，设置Range头
                setRequestProperty("Range", "bytes=$startPos-$end")
            }
        }

        logger("connection.contentType=${connection.contentType}")
        //内容是json的，说明出现了异常
        val contentType = connection.contentType
        // A JSON body is treated as a server error. errorWhenResponseBodyIsJson always throws, so
        // the return after it is not reached by a normal call.
        if (!contentType.isNullOrEmpty() && contentType.startsWith("application/json")) {
            val errorStream = connection.inputStream
            errorWhenResponseBodyIsJson(errorStream)
            return
        }

        val inputStream = connection.inputStream as InputStream
        val randomAccessFile = RandomAccessFile(saveFile, "rw").apply {
            // Each part writes through its own file handle at its own offset, so parts do not
            // overwrite each other.
            seek(startPos)  // 移动到指定位置
        }
        // This is the baseline, so downloadedParts[i] counts only bytes from this session. With
        // record 300, one read of 8192 makes record 8492 and downloadedParts[i] 8192.
        val recordBefore = record
        try {
            val buffer = ByteArray(8192)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                // The flag is checked once per buffer, so cancellation waits for the current read
                // to return.
                if (DownloadFlag.isCancelled(downloadId)) {
                    throw CancelDownloadException()
                }
                randomAccessFile.write(buffer, 0, len)
                record += len
                // The position is saved after every write, so a later run resumes from the last
                // written byte.
                SegmentDownloadProgressRecorder.updateProgress(url, i, record)
                // This needs downloadedParts to already hold an entry at index i, because
                // ArrayList set throws otherwise.
                downloadedParts[i] = record - recordBefore

                if (System.currentTimeMillis() - lastNotifyTime > 1000) {
                    notifyProgress()
                }
            }
        } catch (e: Throwable) {
            logger("下载出现异常:${e.message},类型是:${e::class.java.name}")
            // A SocketException seen while the cancel flag is set is reported as a cancellation,
            // not as an error.
            if (DownloadFlag.isCancelled(downloadId) && e is SocketException) {
                throw CancelDownloadException()
            }

            throw e
        } finally {
            // These run on success, cancellation and error alike, releasing the stream, the file
            // handle and the connection.
            inputStream.close()
            randomAccessFile.close()
            connection.disconnect()
        }
    }

    /**
     * 通知进度更新 传递数据给 ui
     */
    internal suspend fun notifyProgress() {
        // The timestamp is set first, so parts that check during this call do not also notify.
        lastNotifyTime = System.currentTimeMillis()
        //计算下载速度
        val downloadSpeedKbps = SpeedCalculate.smoothDownloadSpeedKbps(downloadedParts, startTime)
        //计算总下载量
        val totalDownloaded = downloadedParts.sum()
        // The values come from downloadedParts, which holds only session bytes, so bytes resumed
        // from earlier runs are not included.
        val progress: Float = ProgressCalculate.getProgress(downloadedParts, totalSize)
        val remainTime =
            RemainTimeCalculate.calculateRemainTime(downloadedParts, totalSize, downloadSpeedKbps)

        logger("下载进度 progress=$progress,totalDownloaded=${totalDownloaded / 1024}KB,totalSize=${totalSize?.div(1024).toString()}kb,下载速度=$downloadSpeedKbps kb/s,剩余秒数=$remainTime")

        // Listeners are called on Main, since they pass data to the UI.
        withContext(Dispatchers.Main) {
            listeners.forEach {
                it.onProgress(progress, totalSize, downloadSpeedKbps, remainTime)
            }
        }
    }

    /**
     * Reads the whole body, parses it as JSON and throws it as the exception message, which the
     * handler passes to onError. A body that is not valid JSON makes JSONObject throw instead,
     * which also ends in onError.
     */
    private fun errorWhenResponseBodyIsJson(inputStream: InputStream) {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val result = StringBuilder()
        reader.forEachLine { line -> result.append(line) }
        val obj = JSONObject(result.toString())
        throw Exception(obj.toString())
    }
}
