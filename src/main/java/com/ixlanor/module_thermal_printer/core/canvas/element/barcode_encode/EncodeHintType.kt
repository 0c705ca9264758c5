package com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode

/** Encoding hints: CHARACTER_SET (charset name of the content), MARGIN (quiet zone in modules). */
enum class EncodeHintType {
    CHARACTER_SET,
    MARGIN
}
