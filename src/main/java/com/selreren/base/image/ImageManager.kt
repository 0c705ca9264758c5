/*
 * Loads bitmaps for image URLs through three tiers: an in-memory LRU cache, local files handled by
 * ImageFileHandler, and an HTTP download over OkHttp. getBitmap tries these tiers in that order
 * and puts each file or network result back into the memory cache. getBitmapNow stops after the
 * file tier and never uses the network. setImage builds on getBitmap to fill an ImageView.
 * downloadImageAny only prefetches into local files and returns nothing. Every entry point first
 * turns a URL and a width into a sized URL in the same way.
 */
package com.selreren.base.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.functions.image_cache.LruCacheForBitmap
import com.selreren.base.R
import com.selreren.base.constant.baseUrl
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * 图片加载管理中心
 */
object ImageManager {

    /**
     * Answers only from memory or local files. A width of -1 asks for the unsized URL.
     */
    suspend fun getBitmapNow(url: String?, width: Int): Bitmap? {
        if (url.isNullOrEmpty() || url.split("/").isEmpty()) {
            return null
        }

        var key = url
        val argsList = key.split(".")
        // Example: "img/dish.jpg" with width 500 becomes "img/dish.jpg_800-.jpg". A width of 400
        // or less appends "_400-.jpg" instead. The extension is the text after the last dot.
        if (width != -1) {
            if (width > 400) {
                //按照800宽度获取图片
                key += "_800-.${argsList.last()}"
            } else {
                key += "_400-.${argsList.last()}"
            }
        }
        val imageUrl = key
        // The memory key keeps only the last path segment, for example "dish.jpg_800-.jpg". The
        // file lookup below still uses the full imageUrl.
        key = key.split("/").last()

        //内存里是否存在这个图片
        val memoryBitmap = LruCacheForBitmap.get(key)
        if (memoryBitmap != null) {
            d("ImageManager 内存里有这个图片key:$key")
            return memoryBitmap
        } else {
            d("ImageManager 内存里不存在这个图片key:$key")
        }

        //查找本地存储
        var bitmap = ImageFileHandler.getImageFromFile(imageUrl)
        d("ImageManager 把本地文件存到内存里key:$key")
        // This put happens whether or not the file lookup found a bitmap.
        LruCacheForBitmap.put(key, bitmap)
        return bitmap
    }

    /**
     * The placeholder is shown before suspending, so the view never keeps an earlier image while
     * the load runs. It is set again on failure because getBitmap returns null for any error. Both
     * steps touch the view, so this must run in a coroutine on the main thread.
     */
    suspend fun setImage(
        imageView: ImageView?,
        url: String?,
        width: Int,
        @DrawableRes defaultImageResId: Int = R.drawable.default_dish
    ) {
        if (imageView == null) {
            return
        }
        imageView.setImageResource(defaultImageResId)

        //查找本地 + 远程
        val bitmap = getBitmap(url, width)
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setImageResource(defaultImageResId)
        }
    }

    /**
     * A null width behaves like -1, meaning no size suffix. Any exception from the cache, file or
     * network tier is caught here and yields null.
     */
    suspend fun getBitmap(url: String?, width: Int? = null): Bitmap? {
        d("ImageManager url:$url,width=$width")
        try {
            if (url.isNullOrEmpty() || url.split("/").isEmpty()) {
                return null
            }

            var key = url
            val argsList = key.split(".")
            if (width != null && width != -1) {
                if (width > 400) {
                    //按照800宽度获取图片
                    key += "_800-.${argsList.last()}"
                } else {
                    key += "_400-.${argsList.last()}"
                }
            }
            val imageUrl = key
            key = key.split("/").last()

            //内存里是否存在这个图片
            val memoryBitmap = LruCacheForBitmap.get(key)
            if (memoryBitmap != null) {
                d("ImageManager 内存里有这个图片key:$key")
                return memoryBitmap
            } else {
                d("ImageManager 内存里不存在这个图片key:$key")
            }

            //查找本地存储
            d("图片测试 获取图片 :$imageUrl")

            var bitmap = ImageFileHandler.getImageFromFile(imageUrl)
            d("ImageManager 把本地文件存到内存里key:$key")
            LruCacheForBitmap.put(key, bitmap)

            if (bitmap != null) {
                d("ImageManager 本地存在这个图片key:$key")
                return bitmap
            } else {
                d("ImageManager 本地不存在这个图片key:$key")
            }

            //本地不存在,从远程加载
            bitmap = downloadImage(imageUrl)
            //加入内存缓存
            LruCacheForBitmap.put(key, bitmap)
            return bitmap
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 范型图片链接下载
     */
    suspend fun downloadImageAny(url: String, width: Int? = null) {
        // Runs on Dispatchers.IO because call.execute() blocks the thread until the response
        // arrives.
        return withContext(Dispatchers.IO) {
            var inputStream: InputStream? = null
            try {
                // URLs not starting with "http" are treated as relative and get baseUrl prepended.
                // The existence check below runs on this URL before any width suffix is added.
                var urlAny = if (url.startsWith("http")) url else (baseUrl + url)
                //查重
                if (ImageFileHandler.isImageExist(urlAny)) {
                    d("图片测试,图片存在,不用下载")
                    return@withContext
                }

                //合法性校验
                if (urlAny.isEmpty() || urlAny.split("/").isEmpty()) {
                    d("图片测试,图片链接不合法,不用下载")
                    return@withContext
                }

                //按宽度拼接图片链接
                val argsList = urlAny.split(".")
                if (width != null && width != -1) {
                    if (width > 400) {
                        //按照800宽度获取图片
                        urlAny += "_800-.${argsList.last()}"
                    } else {
                        urlAny += "_400-.${argsList.last()}"
                    }
                }

                d("图片测试 下载url :$urlAny")

                val call = getOkhttpClient.newCall(Request.Builder().url(urlAny).build())
                val response = call.execute()
                // A non-successful response is closed right here. On the success path the body
                // stream is closed in the finally block instead.
                if (!response.isSuccessful) {
                    d("ImageManager 图片下载失败,原因:${response.message}")
                    d("图片测试 图片下载失败,原因:${response.message}")
                    response.close()
                    return@withContext
                }
                inputStream = response.body?.byteStream()

                val bitmap = BitmapFactory.decodeStream(inputStream, null, getConfig)
                //保存到本地
                ImageFileHandler.saveImage(urlAny, bitmap)
                d("ImageManager 图片下载成功,并保存到数据库url :$urlAny")
                d("图片测试,下载图片成功 url=$urlAny")

            } catch (e: Exception) {
                d("ImageManager 图片下载失败2,原因:${e.message}")
                d("图片测试 图片下载失败2,原因:${e.message}")
            } finally {
                inputStream?.close()
            }
        }
    }


    /**
     * Returns the decoded bitmap, or null on a non-successful response or any exception.
     */
    private suspend fun downloadImage(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            var inputStream: InputStream? = null
            try {
                var urlAny = if (url.startsWith("http")) url else (baseUrl + url)

                d("ImageManager 下载url :$url")

                val call = getOkhttpClient.newCall(Request.Builder().url(urlAny).build())
                val response = call.execute()
                if (!response.isSuccessful) {
                    d("ImageManager 图片下载失败,原因:${response.message}")
                    response.close()
                    return@withContext null
                }
                inputStream = response.body?.byteStream()

                val bitmap = BitmapFactory.decodeStream(inputStream, null, getConfig)
                //保存到本地
                withContext(Dispatchers.IO) {
                    // The file is saved under the url as passed, not the prefixed urlAny. A later
                    // getBitmap call with the same string therefore finds it in the file tier.
                    ImageFileHandler.saveImage(url, bitmap)
                }

                d("ImageManager 图片下载成功,并保存到数据库url :$url")
                return@withContext bitmap

            } catch (e: Exception) {
                d("ImageManager 图片下载失败2,原因:${e.message}")
                null
            } finally {
                // Closing the body stream also releases the response, including when decoding or
                // saving threw.
                inputStream?.close()
            }
        }
    }
}
