package com.selreren.base.model.totem_order

import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.order.CloudRemarkBean

/**
 * One line of a totem order; set-meal lines carry their chosen dishes in [children].
 */
class TotemOrderItemBean {
    var id: String? = null
    var itemId: String? = null
    var name: String? = null
    var alias: String? = null
    /** [com.selreren.base.model.dish.CloudDishType] code */
    var type: Int = 0
    /** [com.selreren.base.model.order.CloudDishStateEnum] code */
    var state: Int = 0
    var finalCount: Int = 0
    var finalPrice: Double = 0.0
    var finalAmount: Double = 0.0
    var originalPrice: Double = 0.0
    var taxRate: Double = 0.0
    var children: List<TotemOrderItemBean> = listOf()
    var attrs: List<CloudDishAttrBean>? = null
    var remarks: List<CloudRemarkBean>? = null
}
