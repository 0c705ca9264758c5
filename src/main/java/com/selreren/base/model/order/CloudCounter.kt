package com.selreren.base.model.order

/**
 * Ordered/added counts and stock per category and per dish of a menu.
 */
class CloudCounter {
    /** whether the menu's max-count limits apply */
    var limited: Boolean = false
    var categories: List<CategoriesDTO>? = null
    var items: List<ItemsDTO>? = null

    fun isLimited(): Boolean = limited

    class CategoriesDTO {
        var id: String = ""
        var orderCount: Int? = null
        var addedCount: Int? = null
    }

    class ItemsDTO {
        var id: String = ""
        var orderCount: Int? = null
        var stock: Int? = null
    }
}
