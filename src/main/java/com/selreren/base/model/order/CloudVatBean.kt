package com.selreren.base.model.order

/**
 * VAT summary of one tax rate.
 */
class CloudVatBean : java.io.Serializable {
    var taxRate: Double = 0.0
    var netAmount: Double = 0.0
    var taxAmount: Double = 0.0
}
