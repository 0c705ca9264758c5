/*
 * Builds a progressive media source factory whose reads go through the shared BCache cache. Data
 * is fetched over HTTP, written into the cache while it plays, and served from the cache on later
 * plays. A read waits when another reader holds the cache lock rather than bypassing the cache. If
 * a cache error occurs, that request skips the cache.
 */
package com.selreren.totem.ui.home.video

import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixlanor.module_log.d

class MediaSourceFactorySetter {
    /**
     * Each call builds a new factory chain, but every chain uses the same cache.
     */
    fun getMediaSourceFactory(): MediaSource.Factory = CacheDataSource.Factory()
        .setCache(BCache.cache)
        .setCacheWriteDataSinkFactory(CacheDataSink.Factory().setCache(BCache.cache))
        // 上游使用 HTTP 数据源，允许跨协议重定向
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
        // 缓存flag
        .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        .setEventListener(object : CacheDataSource.EventListener {
            // The reason is one of CacheDataSource's CACHE_IGNORED_REASON constants.
            override fun onCacheIgnored(reason: Int) {
                d("缓存处理器 当缓存被忽略时（比如缓存错误），会回调此方法, reason: $reason")
            }

            // Only the bytes read are logged. cacheSizeBytes, the cache's total size, is dropped.
            override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                d("缓存处理器 当从缓存中读取数据时会回调此方法，会回调此方法, bytes read: $cachedBytesRead")
            }
        })
        .run { ProgressiveMediaSource.Factory(this) }
}
