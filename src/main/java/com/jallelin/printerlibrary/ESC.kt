/*
 * Builds byte commands for a thermal receipt printer, sends them through PrinterPort's sendCtl and
 * reads replies with PrinterPort.read. Most setters fill the leading bytes of the shared _cmd
 * array and send a prefix of it, so each command is fully sent before the next method overwrites
 * that array. The image methods pack a bitmap into 1-bit rows and send it in row chunks. The
 * *_auto barcode methods check the digits and append a computed check digit. billPrinter wraps
 * whatever getBuf holds after the caller's onInput in a serial-numbered header and waits for the
 * printer's answer, while query methods send a request and then poll for a reply until a timeout.
 */
package com.jallelin.printerlibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.jallelin.printerlibrary.common.BitmapUtils
import com.jallelin.printerlibrary.common.Printer_Params.ALIGN
import com.jallelin.printerlibrary.common.Printer_Params.BARCODE_TYPE
import com.jallelin.printerlibrary.common.Printer_Params.BAR_TEXT_POS
import com.jallelin.printerlibrary.common.Printer_Params.TEXT_ENLARGE
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException

class ESC : PrinterPort() {

    /**
     * Serial number returned by the caller's onInput in billPrinter; it goes into the job header
     * and is reported back on the -1 and -2 status paths.
     */
    private var fsn = 0

    /**
     * Shared scratch buffer for fixed-size commands: each setter overwrites only its leading bytes
     * and sends exactly that many, so bytes left over beyond the sent length are ignored. Because
     * every method writes into this one array, a command's bytes hold only until the next method
     * call.
     */
    var _cmd: ByteArray = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    companion object {

        // Returned by the image and *_auto methods when input is rejected or an exception is
        // caught.
        private const val ERROR = -1

        private val singleton = ESC()

        val instance: ESC
            get() = singleton

        /**
         * 把int转为小端 byte[0]为低字节
         */
        fun intToBytesLittle(value: Int): ByteArray {
            // Example: 0x12345678 gives [0x78, 0x56, 0x34, 0x12]; negative values keep their
            // two's-complement bits. UpdataFireware uses it for its checksum and length fields.
            val b = ByteArray(4)
            b[3] = (value shr 24 and 0xff).toByte()
            b[2] = (value shr 16 and 0xff).toByte()
            b[1] = (value shr 8 and 0xff).toByte()
            b[0] = (value shr 0 and 0xff).toByte()
            return b
        }

        // Reads the asset G.bmp into one array sized by available(); if opening fails the trace is
        // printed and null is returned, and if a later read fails the already allocated array is
        // returned.
        fun getFile(context: Context): ByteArray? {
            val assetManager = context.resources.assets
            var buf: ByteArray? = null
            try {
                val inputStream = assetManager.open("G.bmp")
                buf = ByteArray(inputStream.available())
                inputStream.read(buf)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return buf
        }
    }

    /**
     * Sends the two-byte ESC @ sequence, which in ESC/POS resets the printer's formatting state.
     */
    fun Init(): Int {
        _cmd[0] = 0x1B
        _cmd[1] = 0x40
        return sendCtl(_cmd, 2)
    }

    /**
     * Sends the caller's already encoded bytes unchanged; no line end is added, and enter() is
     * what sends CR LF.
     */
    fun printChar(textBytes: ByteArray): Int {
        return sendCtl(textBytes, textBytes.size)
    }

    fun enter(): Int {
        _cmd[0] = 0x0D
        _cmd[1] = 0x0A
        return sendCtl(_cmd, 0x2)
    }

    /**
     * dots is sent as a single byte, so only 0..255 pass through intact; 300 becomes 44 after
     * toByte(). The same one-byte cut applies to every Int parameter the setters below send.
     */
    fun printFeedDots(dots: Int): Int {
        _cmd[0] = 0x1B
        _cmd[1] = 0x4A
        _cmd[2] = dots.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun printBackDots(dots: Int): Int {
        _cmd[0] = 0x1B
        _cmd[1] = 0x6A
        _cmd[2] = dots.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun printFeedLines(lines: Int): Int {
        _cmd[0] = 0x1B
        _cmd[1] = 0x64
        _cmd[2] = lines.toByte()
        return sendCtl(_cmd, 0x3)
    }

    /**
     * The byte comes from TEXT_ENLARGE.value(), so the width and height encoding lives in that
     * enum.
     */
    fun setFontEnlarge(enlarge: TEXT_ENLARGE): Int {
        _cmd[0] = 0x1d
        _cmd[1] = 0x21
        _cmd[2] = enlarge.value().toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setUnderline(underline: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x2d
        _cmd[2] = underline.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setBold(bold: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x45
        _cmd[2] = bold.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setRotate(rotate: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x56
        _cmd[2] = rotate.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setHighlight(highlight: Int): Int {
        _cmd[0] = 0x1d
        _cmd[1] = 0x42
        _cmd[2] = highlight.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setLinespace(dots: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x33
        _cmd[2] = dots.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setCharspace(n: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x20
        _cmd[2] = n.toByte()
        return sendCtl(_cmd, 0x3)
    }

    /**
     * Sends the enum's ordinal, so the declaration order of the ALIGN constants is what reaches
     * the printer; reordering them changes the alignment sent.
     */
    fun setAlign(align: ALIGN): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x61
        _cmd[2] = align.ordinal.toByte()
        return sendCtl(_cmd, 0x3)
    }

    /**
     * Synchronized on the instance, so two image jobs from different threads do not interleave
     * their chunks. Returns 0 after sending, or ERROR for a width over 384 or for any exception.
     */
    @Synchronized
    fun printBitmapWithGSv0(bitmap: Bitmap): Int {
        try {
            val width = bitmap.width
            val height = bitmap.height

            // 1-bit/pixel 图片宽度最大384
            if (width > 384) {
                return ERROR
            }
            // 单色位图的数据大小，字节数，这个大小会将位图宽度填充至 8 的倍数。
            // 每行数据长度(字节)
            val blockLength: Int

            // Example: width 100 gives (100 + 7) / 8 = 13 bytes per row, and the last 4 bits of
            // each row stay 0.
            blockLength = (width + 7) / 8

            val bitmapData = ByteArray(blockLength * height)

            for (h in 0 until height) {
                for (w in 0 until width) {
                    // Only pixels exactly equal to opaque Color.BLACK set a bit, so dark grey or
                    // semi-transparent black prints blank. Bits go most significant first: pixel w
                    // = 10 lands in byte 1 of its row with mask 0x80 shr 2 = 0x20.
                    if (bitmap.getPixel(w, h) == Color.BLACK) {
                        // 黑色像素对应的位置1
                        bitmapData[h * blockLength + w / 8] = (bitmapData[h * blockLength + w / 8].toInt() or (0x80 shr w % 8)).toByte()
                    }
                }
            }
            // Rows go out in chunks of at most 240, each with its own 8-byte header; a height of
            // 500 gives chunks of 240, 240 and 20 rows.
            val maxLineMode = 240
            val total = height
            val bos = ByteArrayOutputStream()
            var offset = 0
            while (offset < total) {
                val current = Math.min(maxLineMode, total - offset)
                // GS v 0 with mode 0, then the row width in bytes and the chunk height in rows,
                // each as a low byte followed by a high byte.
                bos.write(byteArrayOf(0x1D, 0x76, 0x30, 0, blockLength.toByte(), (blockLength shr 8).toByte(), current.toByte(), (current shr 8).toByte()))
                bos.write(bitmapData, offset * blockLength, current * blockLength)
                offset += current
            }
            val allCommands = bos.toByteArray()
            sendCtl(allCommands, allCommands.size)
            // Three feeds of 8 lines follow the image with 130 ms pauses, so the call blocks about
            // 0.4 s beyond the send itself.
            for (i in 0..2) {
                printFeedLines(8)
                Thread.sleep(130)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ERROR
        }
        return 0
    }

    /**
     * Same contract as printBitmapWithGSv0, but the row bytes come from the array
     * BitmapUtils.getPrintImg returns, read as lineBytes bytes per row, and chunks hold at most 24
     * rows.
     */
    @Synchronized
    fun printImage(img: Bitmap): Int {
        try {
            //图片宽度
            val imgWidth = img.width
            //图片高度
            val imgHeight = img.height
            Log.d("printImage", "printImage: " + "width==" + imgWidth + "height==" + imgHeight)
            if (imgWidth > 384) {
                return ERROR
            }
            val cmd_length_all_stream = ByteArrayOutputStream()
            // 每行数据长度(字节)
            val lineBytes = (imgWidth + 7) / 8
            val byteList = BitmapUtils.getPrintImg(img, lineBytes)
            Log.d("printImage", "total_length: " + byteList.size)

            /* 分块发送，每块最多24行 */
            val cmd_all_new = ByteArray(lineBytes * 24 + 8)
            cmd_all_new[0] = 0x1D// GS v 0图片指令
            cmd_all_new[1] = 0x76
            cmd_all_new[2] = 0x30
            cmd_all_new[3] = 0x30
            cmd_all_new[4] = (lineBytes % 256).toByte()
            // The width high byte is fixed at 0; with the width capped at 384, lineBytes is at
            // most 48, so the low byte alone carries it.
            cmd_all_new[5] = 0

            var ii = 0
            var k: Int
            var cmd_length: Int
            while (ii < imgHeight) {
                // Example: a height of 50 gives chunks of 24, 24 and 2 rows; a last chunk of
                // exactly 24 rows takes the full-buffer branch, which writes the same length.
                if (imgHeight > ii + 24) {
                    k = 24
                }
                else {
                    k = imgHeight - ii
                }

                cmd_all_new[6] = (k % 256).toByte()
                cmd_all_new[7] = (k / 256).toByte()

                cmd_length = k * lineBytes
                System.arraycopy(byteList, ii * lineBytes, cmd_all_new, 8, cmd_length)
                Log.d("printImage", ii.toString() + " : cmd_length: " + (cmd_length + 8))
                try {
                    // A short last chunk must be cut to cmd_length + 8 bytes, or rows left in the
                    // buffer from the previous chunk would be sent as image data.
                    if (k != 24) {
                        cmd_length_all_stream.write(cmd_all_new, 0, cmd_length + 8) // 最后一张
                    }
                    else {
                        cmd_length_all_stream.write(cmd_all_new)
                    }
                } catch (e: IOException) {
                }

                ii += 24
            }

            val all_result = cmd_length_all_stream.toByteArray()
            cmd_length_all_stream.close()
            Log.d("printImage", "cmd_length all: " + all_result.size)
            sendCtl(all_result, all_result.size)
            for (i in 0..2) {
                printFeedLines(8)
                Thread.sleep(130)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ERROR
        }
        return 0
    }

    fun set1DHeight(height: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x68
        _cmd[2] = height.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun set1DWidth(width: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x77
        _cmd[2] = width.toByte()
        return sendCtl(_cmd, 0x3)
    }

    fun setTextPosition(pos: BAR_TEXT_POS): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x48
        _cmd[2] = pos.ordinal.toByte()
        return sendCtl(_cmd, 0x3)
    }

    /**
     * UPC-A 条形码.
     *
     * @param data 条码内容
     * @param length 数据内容长度
     */
    fun UPCA_base(data: ByteArray, length: Int): Int {
        // Sends the 3-byte barcode-type header and then length bytes of data as a second write;
        // the *_auto callers end data with a 0 terminator and count it in length.
        _cmd[0] = 0x1D
        _cmd[1] = 0x6B
        _cmd[2] = BARCODE_TYPE.UPC_A.value().toByte()
        sendCtl(_cmd, 0x3)
        return sendCtl(data, length)
    }

    /**
     * 打印UPCA条码
     * @param str 条码内容,11位数字
     * @return 内容不合法返回-1
     */
    fun UPCA_auto(str: String): Int {
        // Example: 03600029145 gives check digit 2, so 13 bytes go out: the 11 digits, '2' and a
        // trailing 0.
        var i = 0
        val printValue = ByteArray(13)

        if (str.length != 11)
            return ERROR

        while (i < str.length) {
            // Only ASCII '0'..'9' pass; any other character, full-width digits included, returns
            // ERROR before anything is sent.
            if (str[i].toInt() < 0x30 || str[i].toInt() > 0x39)
                return ERROR
            i++
        }

        i = 0
        while (i < str.length) {
            printValue[i] = str[i].toByte()
            i++
        }
        printValue[11] = EAN_checksum(printValue, 11)
        printValue[12] = 0
        return UPCA_base(printValue, 13)
    }

    /**
     * UPC-E 条形码.12位UPCA码的缩短版本
     * @param data 条码内容
     * @param length 数据内容长度
     */
    fun UPCE_base(data: ByteArray, length: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x6B
        _cmd[2] = BARCODE_TYPE.UPC_E.value().toByte()
        sendCtl(_cmd, 0x3)
        return sendCtl(data, length)
    }

    /**
     * Takes 7 digits whose first is the number system 0 or 1. The check digit comes from the
     * expanded UPC-A form through UPCE_getChecksum rather than from the 7 digits directly, and a 0
     * terminator follows, 9 bytes in all.
     */
    fun UPCE_auto(text: String): Int {
        var i = 0
        val printValue = ByteArray(9)
        if (text.length != 7) return ERROR

        i = 0
        while (i < text.length) {
            if (text[i].toInt() < 0x30 || text[i].toInt() > 0x39)
                return ERROR
            i++
        }

        // 首位(数制)只能为0或1
        if (text[0] != '0' && text[0] != '1')
            return ERROR

        i = 0
        while (i < 7) {
            printValue[i] = text[i].toByte()
            i++
        }

        printValue[7] = UPCE_getChecksum(printValue, 0x7)
        printValue[8] = 0
        return UPCE_base(printValue, 9)
    }

    /**
     * Expands the 7-byte UPC-E value to an 11-digit UPC-A body, with the layout picked by the last
     * digit (0-2, 3, 4, or 5-9) and zeros filling the middle, then checksums those 11 digits.
     * Example: 0123453 ends in 3, expands to 01230000045 and yields check digit 1. Only indices
     * 0..10 of str are filled and read.
     */
    private fun UPCE_getChecksum(Value: ByteArray, dataLen: Int): Byte {
        val str = ByteArray(12)

        if (Value[6] == 0x30.toByte() || Value[6] == 0x31.toByte() || Value[6] == 0x32.toByte()) {
            str[0] = Value[0]
            str[1] = Value[1]
            str[2] = Value[2]
            str[3] = Value[6]
            str[4] = 0x30
            str[5] = 0x30
            str[6] = 0x30
            str[7] = 0x30
            str[8] = Value[3]
            str[9] = Value[4]
            str[10] = Value[5]
        } else if (Value[6] == 0x33.toByte()) {
            str[0] = Value[0]
            str[1] = Value[1]
            str[2] = Value[2]
            str[3] = Value[3]
            str[4] = 0x30
            str[5] = 0x30
            str[6] = 0x30
            str[7] = 0x30
            str[8] = 0x30
            str[9] = Value[4]
            str[10] = Value[5]
        } else if (Value[6] == 0x34.toByte()) {
            str[0] = Value[0]
            str[1] = Value[1]
            str[2] = Value[2]
            str[3] = Value[3]
            str[4] = Value[4]
            str[5] = 0x30
            str[6] = 0x30
            str[7] = 0x30
            str[8] = 0x30
            str[9] = 0x30
            str[10] = Value[5]
        } else {
            str[0] = Value[0]
            str[1] = Value[1]
            str[2] = Value[2]
            str[3] = Value[3]
            str[4] = Value[4]
            str[5] = Value[5]
            str[6] = 0x30
            str[7] = 0x30
            str[8] = 0x30
            str[9] = 0x30
            str[10] = Value[6]
        }
        return EAN_checksum(str, 11)
    }

    /**
     * EAN8条形码.8位长度条形码
     *
     * @param data   待打印内容
     * @param length 内容长度
     */
    fun EAN8_base(data: ByteArray, length: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x6B
        _cmd[2] = BARCODE_TYPE.EAN8.value().toByte()
        sendCtl(_cmd, 0x3)
        return sendCtl(data, length)
    }

    /**
     * 打印EAN8条码
     * @param str 条码内容,7位数字
     * @return 内容不合法返回-1
     */
    fun EAN8_auto(str: String): Int {
        // Example: 9638507 gives check digit 4 and is sent with a 0 terminator as 9 bytes.
        var i = 0
        val printValue = ByteArray(9)

        if (str.length != 7) {
            return ERROR
        }

        while (i < str.length) {
            if (str[i].toInt() < 0x30 || str[i].toInt() > 0x39)
                return ERROR
            i++
        }

        i = 0
        while (i < str.length) {
            printValue[i] = str[i].toByte()
            i++
        }
        printValue[7] = EAN_checksum(printValue, 7)
        printValue[8] = 0
        return EAN8_base(printValue, 9)
    }

    fun EAN13_base(data: ByteArray, length: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x6B
        _cmd[2] = BARCODE_TYPE.EAN13.value().toByte()
        sendCtl(_cmd, 0x3)
        return sendCtl(data, length)
    }

    /**
     * Example: 400638133393 gives check digit 1; 14 bytes are sent, the 0 terminator included.
     */
    fun EAN13_auto(str: String): Int {
        var i = 0
        val printValue = ByteArray(14)

        if (str.length != 12) {
            return ERROR
        }

        while (i < str.length) {
            if (str[i].toInt() < 0x30 || str[i].toInt() > 0x39) {
                return ERROR
            }
            i++
        }

        i = 0
        while (i < str.length) {
            printValue[i] = str[i].toByte()
            i++
        }

        printValue[12] = EAN_checksum(printValue, 12)//返回检测码
        printValue[13] = 0
        return EAN13_base(printValue, 14)
    }

    /**
     * Unlike the other barcodes, the length goes in a fourth header byte instead of a terminator.
     * That byte holds the UTF-8 byte count modulo 256, and non-ASCII characters count as several
     * bytes.
     */
    fun CODE128_base(str: String): Int {
        var buffer = ByteArray(0)
        try {
            buffer = str.toByteArray(charset("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        _cmd[0] = 0x1D
        _cmd[1] = 0x6B
        _cmd[2] = BARCODE_TYPE.CODE128.value().toByte()
        _cmd[3] = buffer.size.toByte()//码制为CODE128条码时
        sendCtl(_cmd, 0x4)
        return sendCtl(buffer, buffer.size)
    }

    /**
     * Weights alternate 3 and 1 so that the digit just before the check position always gets 3:
     * with an odd length the even indices get 3, with an even length the odd ones do. The result
     * is (10 - sum mod 10) mod 10 as an ASCII digit, so a sum of 58 gives '2' and 60 gives '0'.
     * Input is assumed to be ASCII digits, which the *_auto callers check first.
     */
    private fun EAN_checksum(str: ByteArray, str_len: Int): Byte {
        var tmp_value: Int

        var i: Int
        var output = 0
        if (str_len % 2 == 1) {
            i = 0
            while (i < str_len) {
                output += if (i % 2 == 0) (str[i] - 0x30) * 3 else str[i] - 0x30
                i++
            }
        } else {
            i = 0
            while (i < str_len) {
                output += if (i % 2 == 0) str[i] - 0x30 else (str[i] - 0x30) * 3
                i++
            }
        }

        tmp_value = output % 10
        if (tmp_value != 0) tmp_value = 10 - tmp_value

        return (tmp_value + 0x30).toByte()
    }

    /**
     * These GS ( k commands carry the fixed length pair 3, 0, which counts the three bytes after
     * it; n is the single parameter byte.
     */
    fun setQR_unit(n: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x28
        _cmd[2] = 0x6B
        _cmd[3] = 0x03
        _cmd[4] = 0x00
        _cmd[5] = 0x31
        _cmd[6] = 0x43
        _cmd[7] = n.toByte()
        return sendCtl(_cmd, 8)
    }

    /**
     * Seven fixed bytes followed by n, outside the GS ( k family; set_ClearBuff, Set_Prtspeed and
     * Set_PrtConcentration share this shape.
     */
    fun setQR_Pixel(n: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x23
        _cmd[2] = 0x23
        _cmd[3] = 0x51
        _cmd[4] = 0x50
        _cmd[5] = 0x49
        _cmd[6] = 0x58
        _cmd[7] = n.toByte()
        return sendCtl(_cmd, 8)
    }

    fun setQR_Correction(n: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x28
        _cmd[2] = 0x6B
        _cmd[3] = 0x03
        _cmd[4] = 0x00
        _cmd[5] = 0x31
        _cmd[6] = 0x45
        _cmd[7] = n.toByte()
        return sendCtl(_cmd, 8)
    }

    fun set_ClearBuff(n: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x23
        _cmd[2] = 0x23
        _cmd[3] = 0x43
        _cmd[4] = 0x42
        _cmd[5] = 0x55
        _cmd[6] = 0x46
        _cmd[7] = n.toByte()
        return sendCtl(_cmd, 8)
    }

    fun setQR_ecc(n: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x28
        _cmd[2] = 0x6d
        _cmd[3] = 0x03
        _cmd[4] = 0x00
        _cmd[5] = 0x31
        _cmd[6] = 0x45
        _cmd[7] = n.toByte()
        return sendCtl(_cmd, 8)
    }

    /**
     * The length pair counts the data plus the three fixed bytes after it: a length of 300 gives
     * 303, sent as 47 and 1. In ESC/POS this stores the symbol data and printQR_code's request
     * prints it, so storing comes first.
     */
    fun downloadBitmapToCache(data: ByteArray, length: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x28
        _cmd[2] = 0x6b
        _cmd[3] = ((length + 3) % 256).toByte()
        _cmd[4] = ((length + 3) / 256).toByte()
        _cmd[5] = 0x31
        _cmd[6] = 0x50
        _cmd[7] = 0x30
        sendCtl(_cmd, 8)
        return sendCtl(data, length)
    }

    fun printQR_code(): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x28
        _cmd[2] = 0x6B
        _cmd[3] = 0x03
        _cmd[4] = 0x00
        _cmd[5] = 0x31
        _cmd[6] = 0x51
        _cmd[7] = 0x30
        return sendCtl(_cmd, 8)
    }

    fun openBlackLabel(): Int {
        val cmd_temp = byteArrayOf()
        return sendCtl(cmd_temp, 8)
    }

    fun closeBlackLabel(): Int {
        val cmd_temp = byteArrayOf()
        return sendCtl(cmd_temp, 8)
    }

    fun checkBlackLabel(): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0xC
        return sendCtl(_cmd, 0x2)
    }

    /**
     * Sends a 3-byte status request, then polls for up to about 1 s; returns the byte count read,
     * or 0 on timeout.
     */
    fun getStatusInfo(readData: ByteArray, len: Int): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 114
        _cmd[2] = 1
        sendCtl(_cmd, 0x3)
        return readEscTimeOut(readData, len)
    }

    /**
     * 打印头温度查询
     * @param readData 接收返回数据的缓冲区
     * @return 读到的字节数，超时返回0
     */
    fun QueryTemperature(readData: ByteArray): Int {
        // Passes 50 as the read limit whatever readData.size is; Get_Prtspeed,
        // get_PrtConcentration and getHardwareVersion do the same.
        _cmd[0] = 0x1D
        _cmd[1] = 0x67
        _cmd[2] = 0x36
        sendCtl(_cmd, 0x3)
        return readEscTimeOut(readData, 50)
    }

    /**
     * Seven bytes are sent; _cmd[7] keeps whatever an earlier call left there but is not sent.
     */
    fun SelfInspection(): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x23
        _cmd[2] = 0x23
        _cmd[3] = 0x53
        _cmd[4] = 0x45
        _cmd[5] = 0x4C
        _cmd[6] = 0x46
        return sendCtl(_cmd, 0x7)
    }

    fun Set_Prtspeed(density: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x23
        _cmd[2] = 0x23
        _cmd[3] = 0x73
        _cmd[4] = 0x70
        _cmd[5] = 0x6c
        _cmd[6] = 0x76
        _cmd[7] = density.toByte()
        return sendCtl(_cmd, 0x8)
    }

    fun Get_Prtspeed(readData: ByteArray): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x67
        _cmd[2] = 0x32
        sendCtl(_cmd, 0x3)
        return readEscTimeOut(readData, 50)
    }

    fun Set_PrtConcentration(density: Int): Int {
        _cmd[0] = 0x1b
        _cmd[1] = 0x23
        _cmd[2] = 0x23
        _cmd[3] = 0x53
        _cmd[4] = 0x54
        _cmd[5] = 0x44
        _cmd[6] = 0x50
        _cmd[7] = density.toByte()
        return sendCtl(_cmd, 0x8)
    }

    fun get_PrtConcentration(readData: ByteArray): Int {
        _cmd[0] = 0x1d
        _cmd[1] = 0x67
        _cmd[2] = 0x31
        sendCtl(_cmd, 0x3)
        return readEscTimeOut(readData, 50)
    }

    fun getHardwareVersion(readData: ByteArray): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x49
        _cmd[2] = 0x41
        sendCtl(_cmd, 0x3)
        return readEscTimeOut(readData, 50)
    }

    /**
     * Uses the 100 ms polling variant and allows up to readData.size bytes.
     */
    fun getBlackStatus(readData: ByteArray): Int {
        _cmd[0] = 0x1D
        _cmd[1] = 0x67
        _cmd[2] = 0x34
        sendCtl(_cmd, 0x3)
        return readEscTimeOut_100(readData, readData.size)
    }

    /**
     * Sends a raw packet with no header and logs sendCtl's result; UpdataFireware is the path that
     * adds the checksum header.
     */
    fun update(data: ByteArray, length: Int): Int {
        val ret = sendCtl(data, length)
        Log.d("update", "update: $ret")
        return ret
    }

    /**
     * 固件更新：先发送包头(校验和及长度)，再发送数据包
     * @param packet 数据包
     * @param packetSize 数据包长度
     * @return 发送数据包的结果
     */
    fun UpdataFireware(packet: ByteArray, packetSize: Int): Int {
        // The header is 7 fixed bytes, a 4-byte little-endian sum and a 4-byte little-endian
        // length; y ends at 15, so 15 of the 20 bytes are sent.
        val cmd = ByteArray(20)
        var i = 0
        var y = 7
        cmd[0] = 0x1b
        cmd[1] = 0x23
        cmd[2] = 0x23
        cmd[3] = 0x55
        cmd[4] = 0x50
        cmd[5] = 0x50
        cmd[6] = 0x47
        var sum: Long = 0
        val val1: Long = 0x0FF
        var tmp: Long = 0

        // Each byte is masked to 0..255 before it is added, so 0xFF adds 255, not -1; [0xFF, 0x01]
        // sums to 256 and is sent as 00 01 00 00. toInt keeps only the low 32 bits of the Long
        // sum.
        while (i < packetSize) {
            tmp = val1 and packet[i].toLong()
            sum += tmp
            i++
        }

        val send_data = intToBytesLittle(sum.toInt())
        i = 0
        while (i < 4) {
            cmd[y++] = send_data[i]
            i++
        }
        // 传输长度
        val length = intToBytesLittle(packetSize)
        i = 0
        while (i < 4) {
            cmd[y++] = length[i]
            i++
        }
        sendCtl(cmd, y)
        return sendCtl(packet, packetSize)
    }

    fun checkSelf(): Int {
        var cmd_temp = byteArrayOf()
        return sendCtl(cmd_temp, 0x7)
    }

    fun setFontSize(width: Int, height: Int): Int {
        var cmd_temp = byteArrayOf()
        return sendCtl(cmd_temp, 0x3)
    }

    /**
     * 一控一返回打印状态及流水号(超时时间默认值:10s)
     *
     * @param call 提供打印内容并接收打印状态
     * @param timeOut 等待返回数据的超时时间(ms)
     * @return 无数据时返回-1，否则返回1；打印状态通过 onPrintStatus 回调：
     * 0:成功(附流水号)；-1:无数据,不执行打印；-2:执行出错或等待超时；-3:返回0x14报错信息；-4:其他返回数据
     */
    @JvmOverloads
    fun billPrinter(call: IPrinterCall, timeOut: Int = 10000): Int {
        // isOneCtl is true only while onInput runs, after buf has been reset, and the finally
        // block clears it even if onInput throws; the job body is whatever getBuf returns
        // afterwards.
        return try {
            isOneCtl = true
            buf.reset()
            fsn = call.onInput()
            isOneCtl = false
            val data = getBuf()
            if (data.size > 0) {
                val buffer = ByteArray(20)
                val cmd: ByteArray
                // Header GS # S followed by fsn big-endian: fsn 0x01020304 becomes 01 02 03 04,
                // and onPrintSuccess later decodes these same four bytes.
                cmd = byteArrayOf(0x1D, 0x23, 0x53, (fsn shr 24 and 0xff).toByte(), (fsn shr 16 and 0xff).toByte(), (fsn shr 8 and 0xff).toByte(), (fsn and 0xff).toByte())
                val bo = ByteArrayOutputStream()
                bo.write(cmd)
                bo.write(data)
                bo.write(byteArrayOf())
                val sum_result = bo.toByteArray()
                bo.close()
                sendCtl(sum_result, sum_result.size)
                Log.d("TAG", "tagPrinter: 一票一控返回数据  发送结束 ")
                // Blocks for up to timeOut ms, polling every 10 ms, for a reply of at most 20
                // bytes.
                val ret = readEscTimeOut(buffer, buffer.size, timeOut)
                Log.d("TAG", "tagPrinter: 一票一控返回数据 $ret")
                // A reply of 4 or more bytes starting 1D 42 45 reports 0 with the serial, 14 00 0C
                // 0F reports -3, and any other such reply reports -4. Fewer bytes, including the 0
                // from a timeout, report -2, and each of these paths returns 1.
                if (ret >= 4) {
                    if (buffer[0].toInt() and 0xFF == 0x1D && buffer[1].toInt() and 0xFF == 0x42 && buffer[2].toInt() and 0xFF == 0x45) {
                        onPrintSuccess(call, sum_result)
                        return 1
                    } else if (buffer[0].toInt() and 0xFF == 0x14 && buffer[1].toInt() and 0xFF == 0x00 && buffer[2].toInt() and 0xFF == 0xC && buffer[3].toInt() and 0xFF == 0xF) {
                        call.onPrintStatus(-3, 0, "")
                        return 1
                    } else {
                        call.onPrintStatus(-4, 0, "")
                        return 1
                    }
                } else {//读取超时或调用方法失败
                    call.onPrintStatus(-2, fsn, "操作失败或等待超时")
                    return 1
                }
            } else {
                // Empty job: nothing is sent, status -1 is reported and -1 is returned.
                call.onPrintStatus(-1, fsn, "")
            }
            -1
        } catch (e: IOException) {
            // Only IOException is caught here and reported as -2 with its message; other
            // exceptions leave the method after isOneCtl is cleared.
            e.printStackTrace()
            call.onPrintStatus(-2, fsn, "" + e.message)
            1
        } finally {
            isOneCtl = false
        }
    }

    // 成功时回调发送指令中携带的流水号
    private fun onPrintSuccess(call: IPrinterCall, sent: ByteArray) {
        // Example: header bytes 00 00 01 2C decode to 300.
        call.onPrintStatus(0, (sent[3].toInt() and 0xFF shl 24) + (sent[4].toInt() and 0xFF shl 16) + (sent[5].toInt() and 0xFF shl 8) + (sent[6].toInt() and 0xFF), "")
    }

    /**
     * Sleeps 5 ms before each read, so even an immediate reply costs one sleep; it keeps polling
     * while read returns 0 or less and returns 0 once more than 1000 ms have passed. An interrupt
     * is printed and polling goes on.
     */
    private fun readEscTimeOut(buf: ByteArray, maxLen: Int): Int {
        val start = System.currentTimeMillis()
        var read = 0
        do {
            try {
                Thread.sleep(5)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            val end = System.currentTimeMillis()
            if (end - start > 1000) //当前时间-发送时候的时间>1s  超过1s  超过限定时间，退出
                return 0
            read = PrinterPort.read(buf, maxLen)
        } while (read <= 0)
        return read
    }

    /**
     * Polls every 100 ms under the same 1 s limit; after a read succeeds it reads once more into
     * the same buffer, drops that second count and returns the first.
     */
    private fun readEscTimeOut_100(buf: ByteArray, maxLen: Int): Int {
        val start = System.currentTimeMillis()
        var read = 0
        do {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            val end = System.currentTimeMillis()
            if (end - start > 1000) //当前时间-发送时候的时间>1s  超过1s  超过限定时间，退出
                return 0
            read = PrinterPort.read(buf, maxLen)
        } while (read <= 0)
        PrinterPort.read(buf, maxLen)
        return read
    }

    fun paperOutClear(b: Boolean): Int {
        var cmd_temp = byteArrayOf()
        return sendCtl(cmd_temp, 0x3)
    }

    /**
     * Same loop with a caller-given limit and a 10 ms step; billPrinter uses it, where timeOut
     * defaults to 10000.
     */
    private fun readEscTimeOut(buf: ByteArray, maxLen: Int, timeOut: Int): Int {
        val start = System.currentTimeMillis()
        var read = 0
        do {
            try {
                Thread.sleep(10)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            val end = System.currentTimeMillis()
            if (end - start > timeOut) //当前时间-发送时候的时间>timeOut  超过限定时间，退出
                return 0
            read = PrinterPort.read(buf, maxLen)
        } while (read <= 0)
        return read
    }
}
