package com.selreren.base.model.dish

/**
 * One choice of a grade list in the dish detail.
 */
class OrderSelectBean {
    var id: String = ""
    var name: String? = null
    var isSelected: Boolean = false
}
