/*
 * Holds an invoice buyer's identity, tax ids and address; every field is nullable and starts null.
 */
package com.selreren.base.model.invoice

/**
 * Buyer data printed on an invoice.
 */
class CloudInvoiceBuyerBean : java.io.Serializable {
    var name: String? = null
    var taxCode: String? = null
    var vatNumber: String? = null
    var address: String? = null
    var city: String? = null
    var zipcode: String? = null
    var email: String? = null
}
