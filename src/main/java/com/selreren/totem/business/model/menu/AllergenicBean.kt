package com.selreren.totem.business.model.menu

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

/**
 * An allergen from cater/allergen/selector; isSelected marks the ones the customer filters out.
 */
data class AllergenicBean(
    var id: String = "",
    var name: String = "",
    var isSelected: Boolean = false,
) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
