package com.selreren.totem.business.model.setting

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

/**
 * A tile on the home screen: takeout or eat-in.
 */
data class HomeItemBean(val name: String, val icon: Int, val isTakeout: Boolean) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
