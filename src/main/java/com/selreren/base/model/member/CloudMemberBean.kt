package com.selreren.base.model.member

/**
 * A member (loyalty customer) attached to a bill.
 */
class CloudMemberBean : java.io.Serializable {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var points: Double = 0.0
}
