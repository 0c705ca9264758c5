package com.selreren.base.model.printer

/**
 * A cloud printer of the shop.
 */
class PrinterBean {
    var id: String = ""
    var name: String? = null
    var type: Int = 0
    var ip: String? = null
}
