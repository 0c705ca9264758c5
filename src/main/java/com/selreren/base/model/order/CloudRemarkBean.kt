package com.selreren.base.model.order

/**
 * A remark on an order or an order line; type is a [com.selreren.base.model.newkitchen.KitchenRemarkTypeEnum] code.
 */
class CloudRemarkBean : java.io.Serializable {
    var id: String? = null
    var text: String? = null
    var type: Int = 0
}
