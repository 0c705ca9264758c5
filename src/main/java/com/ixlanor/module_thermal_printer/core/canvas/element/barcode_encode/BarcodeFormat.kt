package com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode

/** The symbologies the print elements can encode. */
enum class BarcodeFormat {
    CODE_128,
    QR_CODE
}
