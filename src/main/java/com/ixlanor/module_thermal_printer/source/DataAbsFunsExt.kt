/*
 * Adds chainable helpers to TPCustomDataAbs that each append one print element to its data list,
 * so the order of calls is the print order. The three text helpers start from the normal text
 * style, add big and then bold on request, and differ only in the gravity they pass. The other
 * helpers wrap their argument in a matching element: dash and space lines, CODE_128 and QR
 * barcodes, images from a bitmap, resource id or drawable, and PDFs from a Uri.
 */
package com.ixlanor.module_thermal_printer.source

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import com.ixlanor.module_thermal_printer.core.canvas.config.PGravity
import com.ixlanor.module_thermal_printer.core.canvas.element.BarcodeElement
import com.ixlanor.module_thermal_printer.core.canvas.element.BaseElement
import com.ixlanor.module_thermal_printer.core.canvas.element.ImageElement
import com.ixlanor.module_thermal_printer.core.canvas.element.PDFElement
import com.ixlanor.module_thermal_printer.core.canvas.element.TextFeatureElement
import com.ixlanor.module_thermal_printer.core.canvas.element.TextLineElement
import com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode.BarcodeFormat
import com.ixlanor.module_thermal_printer.core.canvas.element_style.TEXT_STYLE
import com.ixlanor.module_thermal_printer.core.canvas.element_style.create

/**
 * Every other helper in this file goes through this function, so changing it changes how all
 * elements are stored.
 */
fun TPCustomDataAbs.addLine(lineView: BaseElement) {
    data.add(lineView)
}

fun TPCustomDataAbs.addTextGravityLeft(content: String?, isBold: Boolean = false, isBigger: Boolean = false) {
    var tsp = TEXT_STYLE.NORMAL.create()
    // With both flags true the style becomes NORMAL combined with BIG and then BOLD; with neither
    // flag it stays plain NORMAL.
    if (isBigger) {
        tsp = tsp + TEXT_STYLE.BIG
    }
    if (isBold) {
        tsp = tsp + TEXT_STYLE.BOLD
    }
    this.addLine(TextLineElement(content, PGravity.START, tsp))
}

fun TPCustomDataAbs.addTextGravityRight(content: String?, isBold: Boolean = false, isBigger: Boolean = false) {
    var tsp = TEXT_STYLE.NORMAL.create()
    if (isBigger) {
        tsp = tsp + TEXT_STYLE.BIG
    }
    if (isBold) {
        tsp = tsp + TEXT_STYLE.BOLD
    }
    this.addLine(TextLineElement(content, PGravity.END, tsp))
}

fun TPCustomDataAbs.addTextGravityCenter(content: String?, isBold: Boolean = false, isBigger: Boolean = false) {
    var tsp = TEXT_STYLE.NORMAL.create()
    if (isBigger) {
        tsp = tsp + TEXT_STYLE.BIG
    }
    if (isBold) {
        tsp = tsp + TEXT_STYLE.BOLD
    }
    this.addLine(TextLineElement(content, PGravity.CENTER, tsp))
}

fun TPCustomDataAbs.addDashLine() {
    this.addLine(TextFeatureElement(TextFeatureElement.Feature.DASH_LINE))
}

fun TPCustomDataAbs.addSpaceLine() {
    this.addLine(TextFeatureElement(TextFeatureElement.Feature.SPACE_LINE))
}

/**
 * barcodeHeight stays null unless given, which leaves the height to BarcodeElement; only the
 * barcode format differs from addQRCode.
 */
fun TPCustomDataAbs.addBarCode(code: String, showCodeBelow: Boolean = false, barcodeHeight: Int? = null) {
    this.addLine(
        BarcodeElement(
            code,
            showCodeBelow,
            barcodeHeight,
            type = BarcodeFormat.CODE_128
        )
    )
}

fun TPCustomDataAbs.addQRCode(code: String, showCodeBelow: Boolean = false, barcodeHeight: Int? = null) {
    this.addLine(BarcodeElement(code, showCodeBelow, barcodeHeight, type = BarcodeFormat.QR_CODE))
}

/**
 * The three overloads differ only in the image source handed to ImageElement.
 */
fun TPCustomDataAbs.addImage(bitmap: Bitmap) {
    this.addLine(ImageElement(bitmap))
}
fun TPCustomDataAbs.addImage(resId: Int) {
    this.addLine(ImageElement(resId))
}
fun TPCustomDataAbs.addImage(drawable: Drawable) {
    this.addLine(ImageElement(drawable))
}

fun TPCustomDataAbs.addPdf(uri: Uri) {
    this.addLine(PDFElement(uri))
}
