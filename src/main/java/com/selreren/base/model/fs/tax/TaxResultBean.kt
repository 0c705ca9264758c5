package com.selreren.base.model.fs.tax

/**
 * Answer of the tax web system for a created receipt.
 */
class TaxResultBean : java.io.Serializable {
    var id: String? = null
    /** receipt number given by the tax system */
    var number: String? = null
    var lotteryCode: String? = null
    var qrCode: String? = null
    var url: String? = null
    var createdAt: String? = null
}
