package com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode

// The print elements' barcode API under this package is ZXing's (com.google.zxing:core).
typealias BarcodeFormat = com.google.zxing.BarcodeFormat
typealias EncodeHintType = com.google.zxing.EncodeHintType
typealias MultiFormatWriter = com.google.zxing.MultiFormatWriter
