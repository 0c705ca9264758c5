package com.selreren.base.model.bill

/**
 * A sub-bill a bill line was split into.
 */
class CloudBillSubsBean : java.io.Serializable {
    var id: String? = null
    var billId: String? = null
    var count: Int = 0
    var amount: Double = 0.0
}
