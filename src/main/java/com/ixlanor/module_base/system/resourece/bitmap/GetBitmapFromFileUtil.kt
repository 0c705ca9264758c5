package com.ixlanor.module_base.system.resourece.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * 将文件转化为位图（可能存在内存问题）; null when the file is missing or not a decodable image.
 */
fun File.toBitmap(
    opts: BitmapFactory.Options = BitmapFactory.Options()
): Bitmap? {
    // Pass opts with inSampleSize to limit memory, because the defaults decode at full size.
    return BitmapFactory.decodeFile(
        this.absolutePath,
        opts
    )
}
