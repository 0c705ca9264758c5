package com.selreren.base.model.totem_order

import com.selreren.base.model.order.CloudRemarkBean
import com.selreren.base.model.order.CloudVatBean

/**
 * A submitted totem order with its bills, lines, remarks and VAT summary.
 */
class TotemOrderDetailBean {
    var id: String = ""
    /** "order", "group" (eat-in) or "package" (takeout) */
    var menuType: String? = null
    var number: String? = null
    var mealNumber: String? = null
    var tableNumber: String? = null
    var adultCount: Int = 0
    var childCount: Int = 0
    var totalAmount: Double = 0.0
    var finalAmount: Double = 0.0
    var totalDiscountAmount: Double = 0.0
    var itemDiscountAmount: Double = 0.0
    var bills: List<BillsDTO> = listOf()
    var items: List<TotemOrderItemBean> = listOf()
    var remarks: List<CloudRemarkBean>? = null
    var vats: List<CloudVatBean>? = null

    class BillsDTO {
        var id: String = ""
    }
}
