package com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode

import java.nio.charset.Charset

/**
 * Encodes content as the given format and scales it into a width x height matrix, the code
 * centred with its quiet zone.
 */
class MultiFormatWriter {
    fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>? = null
    ): BitMatrix {
        require(contents.isNotEmpty()) { "Found empty contents" }
        require(width >= 0 && height >= 0) { "Requested dimensions are too small: ${width}x$height" }
        val charset = (hints?.get(EncodeHintType.CHARACTER_SET) as? String)?.let { Charset.forName(it) }
            ?: Charsets.ISO_8859_1
        val margin = (hints?.get(EncodeHintType.MARGIN)?.toString()?.toIntOrNull())
        return when (format) {
            BarcodeFormat.CODE_128 -> render1D(Code128Encoder.encode(contents), width, height, margin ?: 10)
            BarcodeFormat.QR_CODE -> render2D(QRCodeEncoder.encode(contents.toByteArray(charset)), width, height, margin ?: 4)
        }
    }

    private fun render1D(code: BooleanArray, width: Int, height: Int, margin: Int): BitMatrix {
        val fullWidth = code.size + margin * 2
        val outputWidth = maxOf(width, fullWidth)
        val outputHeight = maxOf(1, height)
        val multiple = outputWidth / fullWidth
        val left = (outputWidth - code.size * multiple) / 2
        val out = BitMatrix(outputWidth, outputHeight)
        for (i in code.indices) {
            if (code[i]) out.setRegion(left + i * multiple, 0, multiple, outputHeight)
        }
        return out
    }

    private fun render2D(code: Array<BooleanArray>, width: Int, height: Int, margin: Int): BitMatrix {
        val size = code.size
        val qrWidth = size + margin * 2
        val outputWidth = maxOf(width, qrWidth)
        val outputHeight = maxOf(height, qrWidth)
        val multiple = minOf(outputWidth / qrWidth, outputHeight / qrWidth)
        val left = (outputWidth - size * multiple) / 2
        val top = (outputHeight - size * multiple) / 2
        val out = BitMatrix(outputWidth, outputHeight)
        for (y in 0 until size) for (x in 0 until size) {
            if (code[y][x]) out.setRegion(left + x * multiple, top + y * multiple, multiple, multiple)
        }
        return out
    }
}
