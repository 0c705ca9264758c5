/*
 * Download callbacks used by downloadFile; progress also carries the target file, and DownloadWork
 * treats generateFileSuccess and failure as the download's end.
 */
package com.valvomex.developmentReady.functions.dou.interfaces

import java.io.File

/**下载监听回调_1（升级）*/
interface DownloadProcessListener1 {
    fun start()
    @Throws(InterruptedException::class)
    fun progress(
        byteRead: Long, totalLength: Long, done: Boolean, speed: Float, file:File
    )
    fun generateFileSuccess()
    fun failure()
}
