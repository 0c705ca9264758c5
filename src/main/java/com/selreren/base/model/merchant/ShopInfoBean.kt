/*
 * Holds the logged-in shop with its address and company details; the address and company objects
 * start as empty instances, not null.
 */
package com.selreren.base.model.merchant

/**
 * The shop the device is logged in to.
 */
class ShopInfoBean {
    var id: String = ""
    var name: String? = null
    var logoUrl: String? = null
    /**
     * Defaults to an empty string rather than null.
     */
    var country: String = ""
    var address: AddressDTO = AddressDTO()
    var company: CompanyDTO = CompanyDTO()

    class AddressDTO {
        var address: String? = null
        var contactPhone: String? = null
    }

    class CompanyDTO {
        var name: String? = null
        var zipcode: String? = null
        var city: String? = null
        var taxCode: String? = null
    }
}
