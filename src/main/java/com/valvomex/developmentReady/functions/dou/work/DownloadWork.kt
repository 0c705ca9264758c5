/*
 * Runs a file download as a WorkManager coroutine worker. doWork reads the URL and file name from
 * the input data and suspends until a download callback resolves it. Start and progress publish
 * progress data that observers of the work can read. The failure callback or the file-generated
 * callback ends the work with the matching result.
 */
package com.valvomex.developmentReady.functions.dou.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.functions.dou.downloadImpl.downloadFile
import com.valvomex.developmentReady.functions.dou.interfaces.DownloadProcessListener1
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**下载(使用协程)*/
class DownloadWork(appContext:Context, workerParams:WorkerParameters): CoroutineWorker(appContext, workerParams){
    /**
     * A missing url or fileName becomes an empty string instead of failing early; the coroutine
     * resumes only from failure or generateFileSuccess.
     */
    override suspend fun doWork(): Result = suspendCancellableCoroutine { con ->
        downloadFile(this,inputData.getString("url")?:"",
            inputData.getString("fileName")?:"",getDownloadProcessListener(con))
    }

    private fun getDownloadProcessListener(con:CancellableContinuation<Result>): DownloadProcessListener1 {
        return object:DownloadProcessListener1{
            override fun start() {
                // setProgress suspends, but listener methods are plain functions, so runBlocking
                // holds the calling thread until the progress is stored.
                runBlocking {
                    d("下载进度(Work): id=${this@DownloadWork.id},startDownload=true")
                    setProgress(workDataOf("startDownload" to true))
                }
            }

            override fun progress(
                byteRead:Long, totalLength:Long, done:Boolean, speed:Float, file:File
            ) = runBlocking {
                // These keys are what observers read from the work's progress; sizes are raw
                // bytes, converted to MB only in the log.
                val data = workDataOf(
                    "byteRead" to byteRead,"totalLength" to totalLength,
                    "done" to done,"filePath" to file.path,"speed" to speed
                )
                d("下载进度(Work): id=${this@DownloadWork.id}," +
                    "${(byteRead/1024f/1024f).decimal(2)}MB," +
                    "总=${(totalLength/1024f/1024f).decimal(2)}MB,速度=$speed," +
                    "是否下载完成=$done"
                )
                setProgress(data)
            }

            override fun failure() {
                d("下载进度(Work): failure")
                // A CancellableContinuation accepts a single resume, so each download should reach
                // only one of failure or generateFileSuccess.
                con.resume(Result.failure())
            }

            override fun generateFileSuccess() {
                d("下载进度(Work): generateFileSuccess")
                con.resume(Result.success())
            }
        }
    }
}
