package com.selreren.base.model.newkitchen

import com.selreren.base.model.order.CloudOrderItemBean

/**
 * The order lines of one table shown on a kitchen card.
 */
class NewKitchenTableItemBean : java.io.Serializable {
    var tableId: String? = null
    var tableName: String? = null
    var number: String? = null
    var items: ArrayList<CloudOrderItemBean>? = null
}
