package com.selreren.base.model.dish

/**
 * Ingredient or taste of a dish detail (addable, removable, fixed, taste).
 */
class IngredientInDetailBean {
    var id: String = ""
    var name: String? = null
    var price: Double = 0.0
    /** chosen by the customer */
    var selectable: Boolean = false

    var isSelectable: Boolean
        get() = selectable
        @JvmName("setIsSelectable")
        set(value) {
            selectable = value
        }
}
