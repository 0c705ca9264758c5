/*
 * Implements a two-level bitmap cache. Lookups try LruCacheForBitmap first and then DiskLruCacheX,
 * copying a disk hit back into memory so that the next lookup skips the disk. Saves write to both
 * levels from a coroutine started with launchInMain on GlobalScope.
 */
package com.valvomex.developmentReady.functions.image_cache

import android.graphics.Bitmap

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_log.d

import kotlinx.coroutines.GlobalScope

object BitmapCacheKit {

    /**
     * Null or empty keys are ignored here, and getBitmap returns null for them.
     */
    fun saveBitmapToCache(key: String?, bitmap: Bitmap) {
        if (key.isNullOrEmpty()) {
            return
        }
        GlobalScope.launchInMain {
            LruCacheForBitmap.put(key, bitmap)
            DiskLruCacheX.put(key, bitmap)
        }
    }

    suspend fun getBitmap(key: String?): Bitmap? {
        if (key.isNullOrEmpty()) {
            return null
        }

        var bitmap = LruCacheForBitmap.get(key)
        if (bitmap != null) {
            d("SaveBitmapToLocal 从内存中获取图片")
            return bitmap
        }

        bitmap = DiskLruCacheX.get(key)
        if (bitmap != null) {
            d("SaveBitmapToLocal 从硬盘中获取图片")
            LruCacheForBitmap.put(key, bitmap)
            return bitmap
        }

        d("SaveBitmapToLocal 没有缓存")
        return null
    }

    /**
     * Uses the same lookup order as getBitmap but is a plain function that calls the disk cache's
     * getInIO, and it does not check the key for emptiness.
     */
    fun getBitmapInIO(key: String): Bitmap? {

        var bitmap = LruCacheForBitmap.get(key)
        if (bitmap != null) {
            d("SaveBitmapToLocal 从内存中获取图片")
            return bitmap
        }

        bitmap = DiskLruCacheX.getInIO(key)
        if (bitmap != null) {
            d("SaveBitmapToLocal 从硬盘中获取图片")
            LruCacheForBitmap.put(key, bitmap)
            return bitmap
        }

        d("SaveBitmapToLocal 没有缓存")
        return null
    }


}
