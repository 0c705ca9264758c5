package com.selreren.base.model.bill

/**
 * A discount applied to a bill or a bill line.
 */
class CloudBillDiscountBean : java.io.Serializable {
    var id: String? = null
    var name: String? = null
    var type: Int = 0
    var amount: Double = 0.0
}
