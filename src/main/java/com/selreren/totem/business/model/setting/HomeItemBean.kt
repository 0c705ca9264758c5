package com.selreren.totem.business.model.setting

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A tile on the home screen: takeout or eat-in.
 */
data class HomeItemBean(val name: String, val icon: Int, val isTakeout: Boolean) : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
