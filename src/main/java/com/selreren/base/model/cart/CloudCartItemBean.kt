/*
 * Holds one cart line as a multi-type list item, with the dish, its menu, count, prices and the
 * chosen attributes.
 */
package com.selreren.base.model.cart

import com.selreren.base.model.BaseMultiItem
import com.selreren.base.model.dish.CloudDishAttrBean

/**
 * One line of the cart.
 */
class CloudCartItemBean : BaseMultiItem() {
    /** cart line id */
    var id: String = ""
    /** dish id */
    var itemId: String? = null
    var menuId: String? = null
    var name: String? = null
    var type: Int = 0
    var count: Int = 0
    var price: Double = 0.0
    var finalAmount: Double = 0.0
    var isDynamicPrice: Boolean = false
    var checkFlags: Int = 0
    var image: String? = null
    var remark: String? = null
    /**
     * Declared non-null and starts empty, and holds spec options, ingredients, tastes or set-meal
     * children.
     */
    var attrs: ArrayList<CloudDishAttrBean> = arrayListOf()
}
