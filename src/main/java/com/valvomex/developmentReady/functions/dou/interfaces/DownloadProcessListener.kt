/*
 * Callback contract for a download: start, bytes and speed, the finished file, failure or
 * cancellation.
 */
package com.valvomex.developmentReady.functions.dou.interfaces

import java.io.File

/**下载监听回调（原始）*/
interface DownloadProcessListener {
    fun start()
    fun progress(byteRead: Long, totalLength: Long, speed: Float, done: Boolean)
    fun success(file:File)
    fun failure()
    fun cancel()
}
