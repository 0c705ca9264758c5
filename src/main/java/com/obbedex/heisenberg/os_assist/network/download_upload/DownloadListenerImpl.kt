/*
 * Turns a list of WorkManager WorkInfo snapshots into download callbacks, reading state, file
 * path, URL, size and progress from each running job's progress data. Entries are scanned in
 * order: a progress update moves on to the next entry, while a success or a failure with a reason
 * ends the scan. As an inline invoke operator, it is called as DownloadListenerImpl(...) and its
 * crossinline callbacks are inlined at the call site.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload

import androidx.work.WorkInfo
import com.ixlanor.module_log.d
import com.obbedex.heisenberg.os_assist.network.download_upload.worker.DownloadStateEnum
import java.io.File

/*
success: 返回 本地完整文件   当前下载的 URL
failed: 返回 失败的原因
 */
object DownloadListenerImpl {
    @JvmSynthetic
    inline operator fun invoke(
        workInfos: List<WorkInfo>,
        crossinline downloadSuccess: (file: File, url: String) -> Unit,
        crossinline downloadFail: (reason: String) -> Unit,
        crossinline process: (fileSize:Long,progress: Int) -> Unit
    ) {
        for (workInfo in workInfos) {
            val progress = if (workInfo.state == WorkInfo.State.RUNNING) workInfo.progress.keyValueMap else null
            // The scan stops at the first entry that is not RUNNING, since only running entries
            // supply a progress map here.
            progress ?: break

            // Each value is cast to Int, String or Long; a value of another type throws
            // ClassCastException.
            when(progress["DownloadState"] as Int?) {

                DownloadStateEnum.DownloadStateSuccess.value -> {

                    val file = (progress["DownloadedFilePath"] as String?)?.let { File(it) }
                    val url = progress["DownloadedUrl"] as String?
                    val fileSize = progress["FileSize"] as Long? ?: 0L
                    d("DownloadListenerImpl 下载完毕,本地文件尺寸=${file?.length()},服务器传输尺寸=$fileSize")
                    // Success needs the local length to equal the reported FileSize; 1024 local
                    // bytes against 2048 reported becomes a failure.
                    if(file != null && file.length()==fileSize) {
                        downloadSuccess(file, url ?: "")
                    }
                    else {
                        downloadFail("file dont exist")
                    }
                    break
                }

                DownloadStateEnum.DownloadStateRunning.value -> {

                    val downloadProcess = progress["DownloadProcess"] as Int?
                    val fileSize = progress["FileSize"] as Long?
                    if (downloadProcess != null && fileSize != null) {
                        process(fileSize,downloadProcess)
                    }
                }

                DownloadStateEnum.DownloadStateFailed.value -> {

                    // A failed state without a reason is skipped and the scan continues.
                    val reason = progress["DownloadFailReason"] as String?
                    if (reason != null) {
                        downloadFail(reason)
                        break
                    }
                }
            }
        }
    }
}
