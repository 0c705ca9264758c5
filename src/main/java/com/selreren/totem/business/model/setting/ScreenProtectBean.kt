package com.selreren.totem.business.model.setting

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A screensaver page: type 1 an image, type 2 a video.
 */
data class ScreenProtectBean(val type: Int, val url: String?) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
