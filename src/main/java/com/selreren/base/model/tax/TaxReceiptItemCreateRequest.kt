package com.selreren.base.model.tax

/**
 * One line of a receipt sent to the tax web system.
 */
class TaxReceiptItemCreateRequest(
    var count: Int,
    var name: String?,
    var price: Double,
    var discountAmount: Double,
    var taxRate: Double,
    var totalAmount: Double,
)
