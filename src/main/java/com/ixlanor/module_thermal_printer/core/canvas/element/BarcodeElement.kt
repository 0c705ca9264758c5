/*
 * Builds a printable barcode block. startAssembly encodes code into a bitmap as wide as the paper,
 * wraps it in an ImageElement, and stacks it vertically. It then optionally adds the code as
 * centered text beneath. generateBarcodeBitmap returns null on any exception, and then only the
 * text line is added, if showCodeBelow is set. All sizes come from PConstant.printPaperWidth, so
 * that value must be set before startAssembly runs.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element

import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode.BarcodeFormat
import com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode.EncodeHintType
import com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode.MultiFormatWriter
import com.ixlanor.module_thermal_printer.core.canvas.feature.CodeTextView
import com.ixlanor.module_thermal_printer.core.font.FontMachine
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import java.util.EnumMap

/**
 * A custom view that generates and displays a barcode.
 *
 * This view is a [LinearLayout] and displays a barcode that is generated from a string of data.
 * The view can be customized to change the barcode height, background color, and line color.
 * The view also supports text display below the barcode.
 *
 * A barcode type can be provided to change the type of barcode.
 */


class BarcodeElement(
    val code: String,
    val showCodeBelow: Boolean,
    val barcodeHeight: Int?,
    val barcodeColor: Int = Color.BLACK,
    val backgroundColor: Int = Color.TRANSPARENT,
    val type: BarcodeFormat

) : BaseElement() {

    init {
        orientation = VERTICAL
    }

    override fun startAssembly() {
        val barcodeBitmap = generateBarcodeBitmap()
        barcodeBitmap?.let {
            val imageElement = ImageElement(it)
            addView(
                imageElement,
                LayoutParams(
                    PConstant.printPaperWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        if (showCodeBelow) {
            addBarcodeText()
        }
    }

    private fun addBarcodeText() {
        val codeTextView = CodeTextView(context)
        codeTextView.apply {
            text = code
            gravity = Gravity.CENTER
            // Text size and side margins scale with the paper width. At 384 px the text is about
            // 17.7 px (384 × 0.046) and each side margin is 115 px (384 × 0.3, truncated).
            setTextSize(TypedValue.COMPLEX_UNIT_PX, PConstant.printPaperWidth * 0.046f)
            typeface = FontMachine.getRegular(context)
            setTextColor(Color.BLACK)
        }
        val layoutParams = LayoutParams(
            PConstant.printPaperWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 2
            marginStart = (PConstant.printPaperWidth * 0.3f).toInt()
            marginEnd = (PConstant.printPaperWidth * 0.3f).toInt()
        }

        addView(codeTextView, layoutParams)
    }

    private fun generateBarcodeBitmap(): Bitmap? {
        val width = PConstant.printPaperWidth
        // Without an explicit height, the bar area is a third of the paper width, truncated: 384 ×
        // 0.33 = 126.72, giving 126 px.
        val height = barcodeHeight ?: (PConstant.printPaperWidth * 0.33f).toInt()

        return try {
            // The writer receives UTF-8 as its character-set hint.
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
            }

            val bitMatrix = MultiFormatWriter().encode(
                code,
                this@BarcodeElement.type,
                width,
                height,
                hints
            )

            // Each matrix cell maps to one pixel of the width × height bitmap. Set cells get
            // barcodeColor and the rest get backgroundColor. That is transparent by default, so
            // the white BaseElement background shows through.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        setPixel(
                            x,
                            y,
                            if (bitMatrix[x, y]) barcodeColor else backgroundColor
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while encoding or drawing gives null, so startAssembly skips
            // the image.
            null
        }
    }
}
