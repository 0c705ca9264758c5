package com.selreren.base.model.newkitchen

/**
 * A group of kitchen cards (one lot of orders).
 */
class NewKitchenGroupBean : java.io.Serializable {
    var id: String? = null
    var name: String? = null
    var state: Int = 0
    var lots: ArrayList<NewKitchenLotBean>? = null
}
