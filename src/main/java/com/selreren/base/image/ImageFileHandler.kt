/*
 * Caches bitmaps as files inside imageCacheDirectory and reads them back, naming each file by the
 * last path segment of its URL. saveImage writes on the caller's thread. The existence check and
 * the decode switch to Dispatchers.IO and give up after 1000 ms. Two URLs that end in the same
 * segment share one file, so a later save overwrites the earlier one. Exceptions are caught, so
 * callers get false or null instead.
 */
package com.selreren.base.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixlanor.module_log.d
import com.selreren.base.business.cache_directions.imageCacheDirectory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

object ImageFileHandler {
    fun saveImage(url: String?,bitmap : Bitmap?){
        if (url.isNullOrEmpty()||bitmap == null){
            return
        }
        try {
        val key = url.split("/").last()
        key?.let {
            saveBitmapToFile(key,bitmap)
        }
        }catch (e : Exception){}
    }

    private fun saveBitmapToFile(key : String, bitmap: Bitmap) {
        try {
            val file = File(imageCacheDirectory,key)
            val fileOutputStream = FileOutputStream(file)
            // Only a case-insensitive .png suffix keeps PNG. Any other name, such as photo.webp,
            // is written as JPEG at quality 100.
            val format = if (key.endsWith(".png",true)){
                Bitmap.CompressFormat.PNG
            }else{
                Bitmap.CompressFormat.JPEG
            }
            bitmap.compress(format,100,fileOutputStream)
            fileOutputStream.close()
        }catch (e : Exception){}
    }

    suspend fun isImageExist(url : String?) : Boolean{
        if (url.isNullOrEmpty()) return false
        return withContext(Dispatchers.IO){
        try {
        // After 1000 ms withTimeout throws, and the catch below turns that into false.
        withTimeout(1000){
            val key = url.split("/").last()
            File(imageCacheDirectory,key).exists()
            }
        }catch (e : Exception){
            d("数据库操作 获取图片异常,原因=${e.message}")
            false
        }
        }
    }

    suspend fun getImageFromFile(url : String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return withContext(Dispatchers.IO){
            // Kept outside the timeout block so a bitmap decoded before a failure is still returned
            var bitmap : Bitmap? = null
            try {
                withTimeout(1000){
                    val key = url.split("/").last()
                    val file = File(imageCacheDirectory,key)
                    val fileInputStream = FileInputStream(file)
                    // decodeStream returns null for a file it cannot decode, and a missing file
                    // throws into the catch, so both cases end as null.
                    bitmap = BitmapFactory.decodeStream(fileInputStream)
                    fileInputStream.close()
                    d("数据库操作 获取图片不为为空,key=$key,bitmap=${bitmap.toString()}")
                }
            }catch (e : Exception){
                d("数据库操作 获取图片异常,原因=${e.message}")
            }
            bitmap
        }
}




}
