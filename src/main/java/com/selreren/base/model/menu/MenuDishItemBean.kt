package com.selreren.base.model.menu

import com.selreren.base.model.BaseMultiItem

/**
 * One row of the menu dish list: a category title (300), a dish (400) or a loading row (500).
 */
class MenuDishItemBean() : BaseMultiItem() {
    constructor(itemType: Int) : this() {
        this.itemType = itemType
    }

    var id: String = ""
    var name: String? = null
    var code: String? = null
    /** id of the category this row belongs to */
    var pcid: String = ""
    /** index of the category in the category list */
    var typePosition: Int = 0
    var atLeastNeedSelectCount: Int? = null
    var remainCount: Int? = null
    var maxCount: Int? = null
    var minCount: Int? = null
    /** null: unlimited stock; 0: sold out */
    var stock: Int? = null
    /** count of this dish already in the cart */
    var count: Int = 0
    var type: Int = 0
    var image: String? = null
    var description: String? = null
    var price: Double = 0.0
    var isDynamicPrice: Boolean = false
    var isMultiSpec: Boolean = false
    var isDiscountable: Boolean = false
    var checkFlags: Int = 0
    var isNewest: Boolean = false
    var isSpiciest: Boolean = false
    var isColdest: Boolean = false
    var isVegetable: Boolean = false
}
