/*
 * Turns printer model names and brand strings into SupportedNormalPrinter instances, and brand
 * strings into drawable logo resource ids, through extension functions on the companion.
 * getPrinterByModel matches by substring against each brand's supportedSerial list, while the
 * brand lookups compare whole strings with exact, case-sensitive equality. Anything unmatched ends
 * up as a CUSTOM printer or the custom logo.
 */
package com.ixlanor.module_thermal_printer.model

import com.ixlanor.module_thermal_printer.R

fun SupportedNormalPrinter.Companion.getPrinterByModel(
    model: String?,
    printerIp: String
): SupportedNormalPrinter {
    if (model == null) return SupportedNormalPrinter.CUSTOM(printerIp,"")
    // Brands are tried in a fixed order, EPSON, then GAINSCHA, then XPRINTER, and the first serial
    // found inside the model returns at once, so a model containing serials of two brands resolves
    // to the earlier one.
    SupportedNormalPrinter.EPSON.supportedSerial.forEach {
        if (model.contains(it)) return SupportedNormalPrinter.EPSON(printerIp)
    }
    SupportedNormalPrinter.GAINSCHA.supportedSerial.forEach {
        if (model.contains(it)) return SupportedNormalPrinter.GAINSCHA(printerIp)
    }
    SupportedNormalPrinter.XPRINTER.supportedSerial.forEach {
        if (model.contains(it)) return SupportedNormalPrinter.XPRINTER(printerIp)
    }
    return SupportedNormalPrinter.CUSTOM(printerIp,model)
}
/**
 * Brands with no branch here, such as RK3588 or null, get the custom logo.
 */
fun SupportedNormalPrinter.Companion.getLogoResIdByBrand(brand: String?): Int {
    return if (brand == "EPSON") {
        R.drawable.epson
    } else if (brand == "GPrinter") {
        R.drawable.gprinter
    } else if (brand == "XPrinter") {
        R.drawable.xprinter
    }else if (brand == "BuiltInPrinter"){
        R.drawable.pda
    }else if (brand == "Bluetooth"){
        R.drawable.hprt
    }else if (brand == "USB"){
        R.drawable.usb
    }else if (brand == "USB_CPCL"){
        R.drawable.usb_cpcl
    }else if (brand == "USB_ESC"){
        R.drawable.usb_esc
    } else {
        R.drawable.custom
    }
}
/**
 * Only the three network brands use printerIp, with null replaced by "".
 */
fun SupportedNormalPrinter.Companion.getPrinterByBrand(brand: String, printerIp: String?): SupportedNormalPrinter {
    return if (brand == "EPSON") {
        SupportedNormalPrinter.EPSON(printerIp ?: "")
    } else if (brand == "GPrinter") {
        SupportedNormalPrinter.GAINSCHA(printerIp ?: "")
    } else if (brand == "XPrinter") {
        SupportedNormalPrinter.XPRINTER(printerIp ?: "")
    }else if (brand == "BuiltInPrinter"){
        SupportedNormalPrinter.BuiltInPrinter()
    }else if (brand == "Bluetooth"){
        SupportedNormalPrinter.HPRTBluetoothPrinter()
    } else if (brand == "USB_CPCL") {
        SupportedNormalPrinter.USB_CPCL_Printer()
    } else if (brand == "USB_ESC") {
        SupportedNormalPrinter.USB_ESC_Printer()
    } else if (brand == "USB") {
        SupportedNormalPrinter.USB_Printer()
    } else if (brand == "RK3588") {
        SupportedNormalPrinter.RK3588Printer()
    } else {
        SupportedNormalPrinter.CUSTOM(printerIp ?: "",brand)
    }
}
val SupportedNormalPrinter.logoResId: Int
    get() = this.logoResId
val SupportedNormalPrinter.printerBrand: String
    get() = this.brand
