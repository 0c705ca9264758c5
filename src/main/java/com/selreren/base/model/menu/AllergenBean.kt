package com.selreren.base.model.menu

/**
 * An allergen a dish contains.
 */
class AllergenBean {
    var id: String = ""
    var name: String? = null
    var icon: String? = null
}
