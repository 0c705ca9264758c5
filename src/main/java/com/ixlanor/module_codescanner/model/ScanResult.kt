package com.ixlanor.module_codescanner.model

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * 扫码结果的实体对象
 * @property barcodes 结果列表
 * @property imageWidth 图片宽度
 * @property imageHeight 图片高度
 */
data class ScanResult(
    val barcodes: List<Barcode>,
    val imageWidth: Int,
    val imageHeight: Int
)
