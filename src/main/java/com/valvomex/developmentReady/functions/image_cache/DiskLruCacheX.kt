/*
 * Keeps bitmaps as lossless PNG files in an imageCache folder under the app's external cache
 * directory, using one DiskLruCache capped at 500 MB and opened once, when the object is first
 * used. put encodes and writes from a background coroutine, so it returns before the file exists,
 * and a get made just after it may still miss. get and getInIO build the same entry name from the
 * key and decode the entry's single stream. get moves to the IO dispatcher itself, while getInIO
 * runs on the caller's thread. Both give null on a miss or on failure.
 */
package com.valvomex.developmentReady.functions.image_cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixlanor.module_components.application.HPBaseApplication
import com.jakewharton.disklrucache.DiskLruCache
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DiskLruCacheX {
    /**
     * Shared by put, get and getInIO, with each entry holding exactly one value at index 0.
     */
    private val mDiskLruCache: DiskLruCache
    private const val DISK_CACHE_SIZE = 1024 * 1024 * 500L // 设置磁盘缓存大小为500MB

    /**
     * Runs on the first access to the object, so that first caller pays for creating the folder
     * and opening the cache.
     */
    init {
        // 获取应用的磁盘缓存目录
        val diskCacheDir = File(HPBaseApplication.self.externalCacheDir, "imageCache")
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs()
        }
        // 打开DiskLruCache
        mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE)
    }

    fun put(key: String, bitmap: Bitmap) {
        try {

            GlobalScope.launch(Dispatchers.IO){
                var editor: DiskLruCache.Editor? = null
                try {
                // The entry name is the key's hashCode followed by a fixed suffix, so get and
                // getInIO must build the name the same way to find what is written here.
                val snapshot = "${key.hashCode()}_zhangsan"
                editor = mDiskLruCache.edit(snapshot)
                // edit returns null while another edit of the same entry is still open, so a
                // concurrent put for the same key is skipped silently.
                if (editor != null) {
                    val outputStream = editor.newOutputStream(0)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG ignores the quality value of 100 and keeps every pixel.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    val inputStream: InputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
                    val bufferedInputStream = BufferedInputStream(inputStream)
                    val bufferedOutputStream = BufferedOutputStream(outputStream,8192)
                    // This copies one byte at a time, and the 8192-byte output buffer keeps that
                    // from becoming one disk write per byte.
                    var data = bufferedInputStream.read()
                    while (data != -1) {
                        bufferedOutputStream.write(data)
                        data = bufferedInputStream.read()
                    }
                    // Closing flushes the buffered bytes into the editor's file, so it has to come
                    // before commit, or the entry could be committed short.
                    try {
                        bufferedInputStream.close()
                        bufferedOutputStream.close()
                    } catch (e: IOException) {
                    }
                    editor.commit()
                }
                } catch (e: Exception) {
                    try {
                        editor?.abortUnlessCommitted()
                    } catch (ignored: Exception) {
                    }
                }
            }

        } catch (e: Exception) {
        }
    }

    /**Reads the cached bitmap on the IO dispatcher*/
    suspend fun get(key: String): Bitmap? {
        return try {
            withContext(Dispatchers.IO){
                val snapshot = mDiskLruCache.get("${key.hashCode()}_zhangsan")
                if(snapshot!=null){
                    val input = snapshot.getInputStream(0) as FileInputStream
                    // decodeStream also returns null for bytes it cannot decode, so a null result
                    // can mean either a miss or unreadable data.
                    val bitmap = BitmapFactory.decodeStream(input)
                    try {
                        input.close()
                    }catch (e: IOException){

                    }
                    bitmap
                }else{
                    null
                }
            }
        } catch (e:Exception){
            null
        }
    }

    /**Reads the cached bitmap on the calling thread; call it from a background thread*/
    fun getInIO(key: String): Bitmap? {
        return try {

                // This is the same lookup as get but without a dispatcher switch, so it blocks on
                // disk I/O on whatever thread calls it.
                val snapshot = mDiskLruCache.get("${key.hashCode()}_zhangsan")
                if(snapshot!=null){
                    val input = snapshot.getInputStream(0) as FileInputStream
                    val bitmap = BitmapFactory.decodeStream(input)
                    try {
                        input.close()
                    }catch (e: IOException){

                    }
                    bitmap
                }else{
                    null
                }

        } catch (e:Exception){
            null
        }
    }

}
