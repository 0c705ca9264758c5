// STAND-IN for ML Kit barcode scanning (com.google.mlkit:barcode-scanning): its decoder is native code built for
// Android (libbarhopper) that the JVM can't load. Only the members module_codescanner calls; the decoding is handed
// on to ZXing. ML Kit's own Barcode (barcode-scanning-common) and InputImage (vision-common) stay.
package com.google.mlkit.vision.barcode

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.util.concurrent.Executors

/** ML Kit's format flags and the ZXing formats they name. */
private val FORMATS = mapOf(
    Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
    Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93, Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
    Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
    Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8, Barcode.FORMAT_ITF to BarcodeFormat.ITF,
    Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE, Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
    Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E, Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
    Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC
)

class BarcodeScannerOptions private constructor(internal val formats: Collection<BarcodeFormat>) {
    class Builder {
        private var formats: Collection<BarcodeFormat> = FORMATS.values

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply {
            val flags = moreFormats.fold(format) { all, flag -> all or flag }
            if (flags != Barcode.FORMAT_ALL_FORMATS) formats = FORMATS.filterKeys { flags and it != 0 }.values
        }

        fun build() = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner {
    /** Finds the codes in the image; the list is empty when there is none. */
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = ZXingScanner(options.formats)
}

private class ZXingScanner(formats: Collection<BarcodeFormat>) : BarcodeScanner {
    private val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats)
    private val executor = Executors.newSingleThreadExecutor()

    override fun process(image: InputImage): Task<List<Barcode>> = Tasks.call(executor) { decode(image) }

    /**
     * Reads the luminance (Y) plane of a camera image, or the pixels of a picture; boxes come back upright, as the
     * rotation turns the image.
     */
    private fun decode(image: InputImage): List<Barcode> {
        // An image built from a byte array or byte buffer has neither a media image nor a bitmap,
        // so here the task fails with an exception, while ML Kit decodes such images.
        val source = image.mediaImage?.planes?.get(0)?.let { luminance ->
            val data = ByteArray(luminance.rowStride * image.height)
            luminance.buffer.duplicate().let { it.get(data, 0, minOf(it.remaining(), data.size)) }
            PlanarYUVLuminanceSource(data, luminance.rowStride, image.height, 0, 0, image.width, image.height, false)
        } ?: image.bitmapInternal!!.let { picture ->
            val pixels = IntArray(picture.width * picture.height)
            picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
            RGBLuminanceSource(picture.width, picture.height, pixels)
        }
        val results = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return results.map { Barcode(Found(it, upright(it, image.width, image.height, image.rotationDegrees))) }
    }

    private fun upright(result: Result, width: Int, height: Int, rotation: Int) = result.resultPoints.map {
        val x = it.x.toInt()
        val y = it.y.toInt()
        when (rotation) {
            90 -> Point(height - y, x)
            180 -> Point(width - x, height - y)
            270 -> Point(y, width - x)
            else -> Point(x, y)
        }
    }.toTypedArray()
}

private class Found(private val result: Result, private val corners: Array<Point>) : BarcodeSource {
    override fun getFormat() = FORMATS.entries.first { it.value == result.barcodeFormat }.key
    /**
     * The value type is always unknown and each structured field below is null, while ML Kit
     * parses URLs, Wi-Fi, contacts and the like from the value.
     */
    override fun getValueType() = Barcode.TYPE_UNKNOWN
    override fun getBoundingBox() =
        Rect(corners.minOf { it.x }, corners.minOf { it.y }, corners.maxOf { it.x }, corners.maxOf { it.y })
    override fun getCornerPoints() = corners
    /**
     * The display value is the raw text, while ML Kit may format it for its value type.
     */
    override fun getDisplayValue(): String = result.text
    override fun getRawValue(): String = result.text
    override fun getRawBytes(): ByteArray? = result.rawBytes
    override fun getCalendarEvent() = null
    override fun getContactInfo() = null
    override fun getDriverLicense() = null
    override fun getEmail() = null
    override fun getGeoPoint() = null
    override fun getPhone() = null
    override fun getSms() = null
    override fun getUrl() = null
    override fun getWifi() = null
}
