package com.ixlanor.module_thermal_printer.core.canvas.config

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicConvolve3x3

// Bitmap extension to sharpen bitmap
fun Bitmap.sharpenWithRenderScript(context: Context): Bitmap {
    // All four RenderScript objects are destroyed before returning, so only the copied result
    // bitmap survives this call.
    val rs = RenderScript.create(context)
    val input = Allocation.createFromBitmap(rs, this)
    val output = Allocation.createTyped(rs, input.type)

    // The kernel weights sum to 1 (5 - 4), so flat areas keep their brightness while edges are
    // pushed apart: a 100 pixel with four 80 neighbours gives 500 - 320 = 180.
    val sharpen = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs))
    sharpen.setCoefficients(
        floatArrayOf(
            0f, -1f, 0f,
            -1f, 5f, -1f,
            0f, -1f, 0f
        )
    )
    sharpen.setInput(input)
    sharpen.forEach(output)

    // Throws if the source bitmap reports no config. The output allocation shares the input's
    // type, so the result must have the same size and config for copyTo.
    val result = Bitmap.createBitmap(width, height, config!!)
    output.copyTo(result)

    input.destroy()
    output.destroy()
    sharpen.destroy()
    rs.destroy()
    return result
}


fun Bitmap.convertToSharpenedBinaryBitmap(): Bitmap {
    val width = width
    val height = height
    // Step 1: Convert to grayscale
    val grayscaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    for (y in 0 until height) {
        for (x in 0 until width) {
            val pixel = getPixel(x, y)
            // Each pixel is composited over white, so transparent areas come out as white paper.
            val alpha = pixel ushr 24
            val red = ((pixel shr 16 and 0xFF) * alpha + 255 * (255 - alpha)) / 255
            val green = ((pixel shr 8 and 0xFF) * alpha + 255 * (255 - alpha)) / 255
            val blue = ((pixel and 0xFF) * alpha + 255 * (255 - alpha)) / 255
            // The weights sum to 1.0, so gray stays within 0..255.
            val gray = (0.3 * red + 0.59 * green + 0.11 * blue).toInt()
            grayscaleBitmap.setPixel(x, y, 0xFF shl 24 or (gray shl 16) or (gray shl 8) or gray)
        }
    }
    // Step 2: Apply a sharpening filter
    val kernel = arrayOf(
        intArrayOf(0, -1, 0),
        intArrayOf(-1, 5, -1),
        intArrayOf(0, -1, 0)
    )
    val sharpenedBitmap = grayscaleBitmap.copy(Bitmap.Config.ARGB_8888, true)
    // The outer one-pixel frame is skipped so every 3x3 read below stays inside the bitmap.
    for (y in 1 until height - 1) {
        for (x in 1 until width - 1) {
            var sum = 0
            for (ky in -1..1) {
                for (kx in -1..1) {
                    val pixel = grayscaleBitmap.getPixel(x + kx, y + ky)
                    val gray = pixel and 0xFF // Extract grayscale value
                    sum += gray * kernel[ky + 1][kx + 1]
                }
            }
            // Raw sums range from -1020 (dark centre, white neighbours) to 1275 (white centre,
            // dark neighbours), so they are clamped back to a byte.
            val sharpenedValue = sum.coerceIn(0, 255)
            sharpenedBitmap.setPixel(
                x,
                y,
                0xFF shl 24 or (sharpenedValue shl 16) or (sharpenedValue shl 8) or sharpenedValue
            )
        }
    }
    // Step 3: Apply Floyd-Steinberg dithering to convert to binary
    val binaryBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Int cells, because accumulated error can push values outside 0..255 before they are
    // thresholded.
    val errors = Array(height) { IntArray(width) }
    // Copy grayscale values into errors array
    for (y in 0 until height) {
        for (x in 0 until width) {
            val pixel = sharpenedBitmap.getPixel(x, y)
            errors[y][x] = pixel and 0xFF // Grayscale value
        }
    }
    // Apply dithering
    for (y in 0 until height) {
        for (x in 0 until width) {
            val oldPixel = errors[y][x]
            val newPixel = if (oldPixel < 128) 0 else 255
            val error = oldPixel - newPixel
            // Set binary pixel
            binaryBitmap.setPixel(
                x,
                y,
                if (newPixel == 0) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
            ) // Black or White

            // Distribute error to neighboring pixels
            if (x + 1 < width) errors[y][x + 1] += error * 7 / 16
            if (x - 1 >= 0 && y + 1 < height) errors[y + 1][x - 1] += error * 3 / 16
            if (y + 1 < height) errors[y + 1][x] += error * 5 / 16
            if (x + 1 < width && y + 1 < height) errors[y + 1][x + 1] += error * 1 / 16
        }
    }
    // The dithered image is trimmed to its black content before being returned.
    return removeImageBorder(binaryBitmap)
}

/**
 * Crops to the bounding box of opaque black pixels, with up to 4 pixels of margin on each side.
 */
fun removeImageBorder(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    var left = width
    var top = height
    var right = 0
    var bottom = 0
    // Find the bounding box of the black pixels
    for (y in 0 until height) {
        for (x in 0 until width) {
            // Exact match, so only fully opaque pure black counts as content.
            if (bitmap.getPixel(x, y) == Color.BLACK) { // Check if the pixel is black
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
    }
    // Crop the bitmap to the black content, removing the surrounding border
    if (left < right && top < bottom) {
        // Add padding of 4 pixels
        left = (left - 4).coerceAtLeast(0)
        // Margins are clamped so the crop rectangle never leaves the bitmap.
        right = (right + 4).coerceAtMost(width - 1)
        top = (top - 4).coerceAtLeast(0)
        bottom = (bottom + 4).coerceAtMost(height - 1)

        // right and bottom are inclusive, so 1 is added. Bounds 10..20 give a width of 11.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }
    // Reached when no black pixel exists, and also when the black pixels span only one row or one
    // column, because the check needs left < right and top < bottom.
    return bitmap // Return the original if no black content found
}
