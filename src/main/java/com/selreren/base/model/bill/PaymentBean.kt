package com.selreren.base.model.bill

/**
 * One payment of a bill: type is a [com.selreren.base.model.payment.CloudPaymentTypeEnum] code,
 * count numbers payments of the same type (e.g. meal tickets).
 */
class PaymentBean() : java.io.Serializable {
    var type: Int = 0
    var count: Int = 0
    var amount: Double = 0.0
    var paid: Boolean = false

    constructor(type: Int, count: Int, amount: Double, paid: Boolean) : this() {
        this.type = type
        this.count = count
        this.amount = amount
        this.paid = paid
    }
}
