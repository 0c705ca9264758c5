/*
 * Upload callbacks generic in the result type; FileRequestBody calls progress after each chunk it
 * writes.
 */
package com.valvomex.developmentReady.functions.dou.interfaces

/**上传监听回调*/
interface UploadProcessListener<T> {
    fun start()
    fun progress(byteRead: Long, totalLength: Long, done: Boolean)
    fun success(result:T)
    fun failure()
    fun cancel()
}
