package com.selreren.totem.business.model.setting

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

/**
 * A screensaver page: type 1 an image, type 2 a video.
 */
data class ScreenProtectBean(val type: Int, val url: String?) : MultiItemEntity {
    override fun getItemType(): Int = type
}
