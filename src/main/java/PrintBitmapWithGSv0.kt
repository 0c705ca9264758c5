/*
 * Extends ESC to convert a Bitmap into packed 1-bit rows, send them as GS v 0 raster blocks of up
 * to 12 rows in one PrinterPort.sendCtl call, then feed paper; it returns 0 on success and -1 on
 * an oversized width or any exception.
 */
import android.graphics.Bitmap
import android.graphics.Color

import com.jallelin.printerlibrary.ESC
import com.jallelin.printerlibrary.PrinterPort

import java.io.ByteArrayOutputStream

    /**
     * GS v 0 방식 비트맵 인쇄 (ESC/POS 표준)
     */
    fun ESC.printBitmapWithGSv0(bitmap: Bitmap): Int {
        // Locks on the ESC receiver, so concurrent prints through the same instance do not
        // interleave their bytes.
        synchronized(this) {
            try {
                val width = bitmap.width
                val height = bitmap.height

                if (width > 384) return -1 // Safety check for common printer width

                // Rounds up to whole bytes per row, e.g. width 100 gives 13 bytes, with the last 4
                // bits left as padding.
                val widthBytes = (width + 7) / 8

                // 1️⃣ 비트맵을 1비트 모노크롬 바이트로 변환
                val monoData = ByteArray(widthBytes * height)
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        val pixel = bitmap.getPixel(x, y)
                        // Only pixels exactly equal to opaque black set a bit; every other color
                        // prints as blank.
                        if (pixel == Color.BLACK) {
                            val byteIndex = y * widthBytes + (x / 8)
                            // Packs pixels most significant bit first, e.g. x=10 lands in byte 1
                            // of the row with mask 0x80 shr 2 = 0x20.
                            monoData[byteIndex] = (monoData[byteIndex].toInt() or (0x80 shr (x % 8))).toByte()
                        }
                    }
                }

                // 2️⃣ 데이터를 12줄씩 분할하여 전송
                val stream = ByteArrayOutputStream()
                val stripHeight = 12

                for (y in 0 until height step stripHeight) {
                    // Clamps the last strip, e.g. height 30 yields strips of 12, 12 and 6 rows.
                    val currentStripHeight = minOf(stripHeight, height - y)
                    val mode = 0 // Standard density

                    // GS v 0 m xL xH yL yH d1...dk
                    val header =
                        byteArrayOf(
                            0x1D,
                            0x76,
                            0x30,
                            mode.toByte(),
                            (widthBytes and 0xFF).toByte(),
                            (widthBytes shr 8 and 0xFF).toByte(),
                            (currentStripHeight and 0xFF).toByte(),
                            (currentStripHeight shr 8 and 0xFF).toByte(),
                        )

                    stream.write(header)
                    // Rows are stored back to back, so strip y starts at offset y*widthBytes.
                    stream.write(monoData, y * widthBytes, widthBytes * currentStripHeight)
                }

                // 3️⃣ 가공된 데이터를 한 번에 전송
                val printData = stream.toByteArray()
                PrinterPort.sendCtl(printData, printData.size)
                for (i in 0..2) {
                    printFeedLines(8)
                    Thread.sleep(130)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
        }

        return 0
    }
