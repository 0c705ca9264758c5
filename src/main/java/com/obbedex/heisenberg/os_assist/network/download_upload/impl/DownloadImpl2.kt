/*
 * Downloads a file over HTTP with a Retrofit call and reports each stage as a local broadcast
 * whose action is the DownloadCode's url. downloadFile checks the url, records it in the shared
 * concurrent map, sends PREPARE and enqueues the request. saveFile then streams the response body
 * to disk on the IO dispatcher, sending STARTED, DOWNLOADING on each progress change, and finally
 * FINISHED or FAILED. Every broadcast is launched in the caller's lifecycle scope, or GlobalScope
 * if there is no owner, and is also stored in the DownloadCode's intent field. The url's map entry
 * is removed when the request fails or saveFile ends.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.impl

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixlanor.module_base.system.`object`.getIdentityHash
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.obbedex.heisenberg.os_assist.network.download_upload.model.DownloadCode
import com.obbedex.heisenberg.os_assist.network.download_upload.retrofit_client.RetrofitClient
import com.obbedex.heisenberg.os_assist.network.download_upload.speed_time.CalculateSpeedAndTime
import com.obbedex.heisenberg.os_assist.network.download_upload.utils.DownloadProgressHandler
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.buffer
import okio.sink
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//Retrofit 客户端
val getRetrofitClient by lazy {
    // Built on first use and then shared by every download.
    RetrofitClient()
}

//本地广播管理器
val localManager by lazy {
    LocalBroadcastManager.getInstance(HPBaseApplication.self)
}

//正在下载的任务，key 为 url
val runningDownloadWorksKeyForUrl = ConcurrentHashMap<String, DownloadCode>()

//下载文件
fun downloadFile(
    owner: LifecycleOwner? = null,
    url: String?,
    destination: File,
    uniqueCode: DownloadCode
) {
    // With an owner, the scope is cancelled with its lifecycle, which makes saveFile's isActive
    // check stop the copy. GlobalScope is never cancelled, so such downloads run to the end.
    val coroutineScope = owner?.lifecycleScope ?: GlobalScope
    url?.let {
        if (it.isNotEmpty()) {
            // This is only a prefix check, so "https" also passes. Other schemes get a FAILED
            // broadcast without touching the map.
            if (!it.startsWith("http")) {
                createFailedBroadCast(coroutineScope, "url is not http", uniqueCode)
            } else {
                //map 添加
                runningDownloadWorksKeyForUrl[it] = uniqueCode
                createPrepareBroadCast(coroutineScope, uniqueCode)
                // The map holds one code per url, so starting the same url twice overwrites the
                // first entry. Whichever download ends first removes the key for both.
                getRetrofitClient.api.downloadFile(it).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // Passing the launched coroutine's own scope makes every later broadcast a
                        // child of this job. For an unsuccessful HTTP response Retrofit's body()
                        // is null, which saveFile reports as "body is null".
                        coroutineScope.launch(Dispatchers.IO){
                            saveFile(response.body(), this, it, destination, uniqueCode)
                        }
                    }
                    // Covers network errors and call cancellation; the reason is an empty string
                    // when the throwable has no message.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        runningDownloadWorksKeyForUrl.remove(it)
                        createFailedBroadCast(coroutineScope, t.message?:"", uniqueCode)
                    }
                })
            }
        } else {
            // An empty url is reported with the same reason as a null one.
            createFailedBroadCast(coroutineScope, "url is null", uniqueCode)
        }
    } ?: run {
        createFailedBroadCast(coroutineScope, "url is null", uniqueCode)
    }
}


//写入本地
private suspend fun saveFile(
    body: ResponseBody?,
    coroutineScope: CoroutineScope,
    url: String,
    destination: File,
    uniqueCode: DownloadCode
) {
    if (body == null){
        runningDownloadWorksKeyForUrl.remove(url)
        //下载失败
        createFailedBroadCast(coroutineScope, "body is null", uniqueCode)
        return
    }
    var input = body.source()
    var output: BufferedSink? = null
    try {
        var totalBytesRead = 0L
        val fileLength = body.contentLength()
        // A local file whose length already equals the reported content length counts as complete,
        // and nothing is read. contentLength is -1 when unknown, so fileLength > 0 rules that case
        // out. The finally block still closes the input and clears the map entry.
        if (fileLength == destination.length() && fileLength > 0 && destination.length() >0){
            //本地文件已完整，通知成功
            createSuccessBroadCast(coroutineScope,fileLength , destination, uniqueCode)
            return
        }
        //输出流
        output = destination.sink().buffer()
        // Exposes the open sink through the DownloadCode.
        uniqueCode.sink = output
        //读取开始监听
        createStartBraodCast(coroutineScope, fileLength, uniqueCode)
        val startTime = System.nanoTime()
        val calculateSpeedAndTime =
            CalculateSpeedAndTime()
        var previousProgress = -1
        do{
            // Reads at most DEFAULT_BUFFER_SIZE (8192) bytes straight into the sink's buffer; -1
            // means end of stream.
            val read = input.read(output.buffer, DEFAULT_BUFFER_SIZE.toLong())
            if (read == -1L){
                //读取结束
                d("DownloadImpl2 下载成功 总大小=${fileLength / 1024}KB,地址=${body.getIdentityHash()},发送广播action=${uniqueCode.url}")
                createSuccessBroadCast(coroutineScope,fileLength, destination, uniqueCode)
                return
            }
           // Cancellation is checked once per chunk. The throw lands in the catch, which deletes
           // the partial file and sends FAILED.
           if (!coroutineScope.isActive){
               throw IllegalStateException("lifecycle stoped")
           }
            // Flushing each chunk pushes it to the file right away, so the buffer never grows past
            // one chunk.
            output .flush()
            totalBytesRead += read
			
			val curProgress = DownloadProgressHandler.getProgress( totalBytesRead,fileLength)
            // Progress is an Int, so a broadcast goes out only when its value changes, not once
            // per chunk.
            if (previousProgress != curProgress){
				//刷新上一次的进度
                previousProgress = curProgress
                val speed = calculateSpeedAndTime.calculateDownloadSpeed(totalBytesRead, startTime)
                val time = calculateSpeedAndTime.calculateLeftSeconds(fileLength, totalBytesRead,speed)
                withContext(Dispatchers.IO){
                        d("DownloadImpl2 正在下载 进度=${curProgress} ,总大小=${fileLength /1024}KB,已下载大小=${totalBytesRead/1024}KB,地址=${body.getIdentityHash()},发送广播action=${uniqueCode.url}")
                        //正在下载
                        createRunningBroadCast(coroutineScope, fileLength,curProgress, speed, time, uniqueCode)
                }
            }
        } while (true)
    } catch (e: Exception) {
        // Reached by IO errors and by the lifecycle check above.
        d("DownloadImpl2 下载异常,原因=${e.message}, 地址=${body.getIdentityHash()}")
        destination.delete()
        //下载异常
        createFailedBroadCast(coroutineScope, e.message ?:"", uniqueCode)
    }finally {
        // Runs after success, the complete-file skip and failure alike. If closing fails, a FAILED
        // broadcast is sent, which can come after a FINISHED one.
        try {
            runningDownloadWorksKeyForUrl.remove(url)
            output?.close()
            input.close()
        } catch (e: Exception) {
            //下载失败
            createFailedBroadCast(coroutineScope, e.message ?:"", uniqueCode)
        }
    }
}

//正在下载
private fun createRunningBroadCast(
    coroutineScope: CoroutineScope,
    totalBytes: Long,
    curProgress: Int,
    speed: Float,
    time: Int,
    uniqueCode: DownloadCode
) {
    // Each broadcast runs in its own coroutine on the multi-threaded IO dispatcher, so this code
    // does not enforce the order in which consecutive updates arrive.
    coroutineScope.launch(Dispatchers.IO) {
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("state", DownloadCurrentState.DOWNLOADING.code)
        intent.putExtra("totalBytes", totalBytes)
        intent.putExtra("speed", speed)
        intent.putExtra("progress", curProgress)
        intent.putExtra("leftSeconds", time)
        uniqueCode.intent = intent
        localManager.sendBroadcast(intent)
    }
}

//下载开始
private fun createStartBraodCast(
    coroutineScope: CoroutineScope,
    fileLength: Long,
    uniqueCode: DownloadCode
) {
    // totalBytes may be -1 when the server gives no length.
    coroutineScope.launch(Dispatchers.IO) {
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("state", DownloadCurrentState.STARTED.code)
        intent.putExtra("totalBytes", fileLength)
        uniqueCode.intent = intent
        localManager.sendBroadcast(intent)
    }
}

//下载成功
private fun createSuccessBroadCast(
    coroutineScope: CoroutineScope,
    totalBytes: Long,
    destination: File,
    uniqueCode: DownloadCode
) {
    // The File goes in as a Serializable extra, and progress is fixed at 100 even for the skip
    // path.
    coroutineScope.launch(Dispatchers.IO) {
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("state", DownloadCurrentState.FINISHED.code)
        intent.putExtra("file", destination)
        intent.putExtra("totalBytes", totalBytes)
        intent.putExtra("progress", 100)
        uniqueCode.intent = intent
        localManager.sendBroadcast(intent)
    }

}
//发送广播准备下载
private fun createPrepareBroadCast(
    coroutineScope: CoroutineScope,
    uniqueCode: DownloadCode
) {
    // PREPARE carries only the state, with no size or progress.
    coroutineScope.launch(Dispatchers.IO) {
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("state", DownloadCurrentState.PREPARE.code)
        uniqueCode.intent = intent
        localManager.sendBroadcast(intent)
    }
}

//发送广播失败
private fun createFailedBroadCast(
    coroutineScope: CoroutineScope,
    e: String,
    uniqueCode: DownloadCode
) {
    // The reason may be an empty string when the exception had no message.
    coroutineScope.launch(Dispatchers.IO) {
        val intent = Intent()
        intent.action = uniqueCode.url
        intent.putExtra("state", DownloadCurrentState.FAILED.code)
        intent.putExtra("reason", e)
        uniqueCode.intent = intent
        localManager.sendBroadcast(intent)
    }
}
