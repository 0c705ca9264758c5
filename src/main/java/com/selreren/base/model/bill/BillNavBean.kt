package com.selreren.base.model.bill

/**
 * Link from a bill to a related bill.
 */
class BillNavBean : java.io.Serializable {
    var id: String? = null
    var number: String? = null
}
