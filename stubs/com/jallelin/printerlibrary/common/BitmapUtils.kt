// Stand-in for com.jallelin.printerlibrary.common.BitmapUtils (handheld printer library), written
// from its caller ESC.printImage: packs a bitmap into 1-bit raster rows for GS v 0.
package com.jallelin.printerlibrary.common

import android.graphics.Bitmap
import android.graphics.Color

object BitmapUtils {
    /** [lineBytes] bytes per row, bit 7 leftmost, a dot where the pixel is dark. */
    @JvmStatic
    fun getPrintImg(img: Bitmap, lineBytes: Int): ByteArray {
        val out = ByteArray(lineBytes * img.height)
        for (y in 0 until img.height) {
            for (x in 0 until img.width) {
                val p = img.getPixel(x, y)
                val alpha = Color.alpha(p)
                val lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
                if (alpha > 127 && lum < 128) {
                    val i = y * lineBytes + x / 8
                    out[i] = (out[i].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        return out
    }
}
