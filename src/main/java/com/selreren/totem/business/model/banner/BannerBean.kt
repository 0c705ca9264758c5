/*
 * Wraps one banner image url as a list item whose type is always 0.
 */
package com.selreren.totem.business.model.banner

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

data class BannerBean(val url: String) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
