package com.ixlanor.module_codescanner.model

/**
 * 扫码类型
 */
enum class ScanType {
    /**
     * 所有扫码类型都支持
     */
    ALL,

    /**
     * 二维码类型
     */
    QRCODE,

    /**
     * 条形码
     */
    BARCODE
}
