/*
 * Loads a thumbnail Bitmap for a content Uri, picking the API by platform level and raising
 * IOException when no thumbnail is found.
 */
package com.valvomex.developmentReady.extend.uri

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size

import com.ixlanor.module_log.d

import java.io.IOException

/**
 * description：ContentResolver扩展函数，获取图片的缩略图
 **/
@Throws(IOException::class)
fun ContentResolver.getThumbnail(uri: Uri, size: Size = Size(100, 100)): Bitmap {
    // From API 29 on, ContentResolver.loadThumbnail is used, and it takes the requested size.
    if (Build.VERSION.SDK_INT >= 29) {
        //可撤销的线程阻塞操作
        val signal = CancellationSignal()
        d("getThumbnail uri=${uri}")
        val thumbnail = loadThumbnail(uri, size, signal)
        return thumbnail
    } else {
        val contextResolver = this
        // Looks up the thumbnail by the image id in the uri; size is not used on this
        // path.
        val thumb = MediaStore.Images.Thumbnails.getThumbnail(contextResolver, uri.lastPathSegment?.toLongOrNull() ?: throw IOException("No image id in $uri"), MediaStore.Images.Thumbnails.MINI_KIND, null)
        // The older API can return null, which becomes an IOException instead of a null Bitmap.
        return thumb ?: throw IOException("No thumbnail for $uri")
    }
}
