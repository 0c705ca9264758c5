package com.selreren.base.model.tax

/**
 * One payment of a receipt sent to the tax web system; type is a CloudPaymentTypeEnum code.
 */
class TaxReceiptPaymentCreateRequest(
    var type: Int,
    var amount: Double,
)
