/*
 * Picks a display name for a requester: NetGo its holderName, null a fixed message, anything else
 * its simple class name.
 */
package com.ixlanor.module_venom.utils

import com.ixlanor.module_venom.outdated_request.NetGo

/**
 * 获取NetGo名字
 */
fun Any?.getRequestHolderName(): String {

    when (this) {
        null -> {
            return "请求者名字为空"
        }
        is NetGo -> {
            return this.holderName
        }
        else -> {
            // Anonymous objects have no simple name, so they get the fallback text.
            return this::class.simpleName?: "无法获取名字"
        }
    }
}
