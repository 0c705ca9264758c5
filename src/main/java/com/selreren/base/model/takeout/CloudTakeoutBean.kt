package com.selreren.base.model.takeout

/**
 * Takeout data of a bill.
 */
class CloudTakeoutBean : java.io.Serializable {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var address: String? = null
    var pickupAt: String? = null
}
