@file:JvmName("FileRequestBodyKt")

package com.valvomex.developmentReady.functions.dou.upload

import com.valvomex.developmentReady.functions.dou.interfaces.UploadProcessListener
import java.io.File
import okhttp3.MediaType
import okhttp3.internal.checkOffsetAndCount

/**对外提供的将 ByteArray 转 FileRequestBody 的方法
 * @param offset:偏移量
 * @param byteCount:个数
 * @param file:文件
 * @param contentType MediaType? = null:媒体类型
 * @param uploadProcessListener?上传流程监听器*/
fun ByteArray.toFileRequestBody(
    contentType:MediaType?=null, offset:Int=0, byteCount:Int=size, file: File,
    uploadProcessListener:UploadProcessListener<*>?
): FileRequestBody {
    // Throws when the range falls outside the array, e.g. size 10, offset 8, byteCount 3.
    checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())
    // The body streams from file; the array is used only for the range check.
    return FileRequestBody(contentType,file,uploadProcessListener)
}
