/*
 * Streams a file as an HTTP request body in 8 KB chunks. After each chunk it reports the
 * cumulative bytes written to an optional upload listener and to the logs. The length comes from
 * the file's size and the media type from the constructor.
 */
package com.valvomex.developmentReady.functions.dou.upload

import android.util.Log
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.functions.dou.interfaces.UploadProcessListener
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source

/**文件文件类型*/
open class FileRequestBody(
    val mediaType: MediaType?=null,
    val file: File,
    val uploadProcessListener: UploadProcessListener<*>?
):RequestBody() {
    private val TAG="FileRequestBody"
    /**
     * Cumulative bytes written by writeTo, held in the instance and not reset when writeTo starts.
     */
    private var writen=0L
    override fun contentLength(): Long =file.length()

    override fun contentType(): MediaType? = mediaType

    /**使用 sink.write(); --------写入*/
    override fun writeTo(sink: BufferedSink) {
        file.source().buffer().use { source ->
        val buffer=ByteArray(1024*8)
        var length:Int
        // read returns the count read, or -1 at end of file, which ends the loop; a 20,000-byte
        // file goes out as 8192, 8192 and 3616 bytes.
        while (source.read(buffer).also { length=it }>0){
            sink.write(buffer,0,length.toLong().toInt());writen+=length
            val progress=writen
            // done is true only when the running total equals the file's length, that is after the
            // last chunk.
            uploadProcessListener?.progress(
                progress,contentLength(),
                writen==contentLength()
            )
            d("uploadupload progress= ${(writen.toFloat() / contentLength())*100} %")
            Log.d(
                TAG, "writeTo: progress=${
                    ((writen.toFloat() / contentLength())*100).toInt()
                }%"
            )

        }
        }
    }
}
