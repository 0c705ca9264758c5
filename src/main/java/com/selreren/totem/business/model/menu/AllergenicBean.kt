package com.selreren.totem.business.model.menu

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * An allergen from cater/allergen/selector; isSelected marks the ones the customer filters out.
 */
data class AllergenicBean(
    var id: String = "",
    var name: String = "",
    var isSelected: Boolean = false,
) : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
