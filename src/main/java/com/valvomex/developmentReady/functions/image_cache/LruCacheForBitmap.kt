/*
 * Holds bitmaps in memory, with sizes counted in kilobytes and the least recently used entries
 * dropped once the total exceeds 30720 KB by default. A null or empty key makes put, remove and
 * get do nothing.
 */
package com.valvomex.developmentReady.functions.image_cache

import android.graphics.Bitmap
import android.util.LruCache

object LruCacheForBitmap {
    private const val defaultSizeKb = 1024*30
    private val memberCache = object : LruCache<String,Bitmap>(defaultSizeKb){
        //每次存入缓存的时候会被调用
        override fun sizeOf(key: String, value: Bitmap): Int {
            // Integer division rounds down, so a 40000-byte bitmap counts as 39 KB.
            return value.byteCount/1024
        }
    }

    /**
     * The size is given in kilobytes to match sizeOf, and shrinking it evicts entries at once.
     */
    fun setMaxSize(maxSizeKB: Int){
        memberCache.resize(maxSizeKB)
    }

    fun put(key: String?,bitmap: Bitmap?){
        if(key.isNullOrEmpty()||bitmap==null){return}
        memberCache.put(key,bitmap)
    }

    fun remove(key: String?){
        if(key.isNullOrEmpty()){return}
        memberCache.remove(key)
    }

    fun removeAll(){
        memberCache.evictAll()
    }

    /**
     * This returns the summed kilobyte sizes, not the number of entries.
     */
    fun getEstimatedSize() = memberCache.size()

    operator fun get(key: String?) = if(key.isNullOrEmpty()){ null }
                                else memberCache[key]
}
