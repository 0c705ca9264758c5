package com.selreren.totem.business.constant

import com.selreren.base.constant.Constant

sealed class TotemDomainDistributor(
    val domain: String,
    val test: String = "",
) {
    class TOTEM : TotemDomainDistributor(
        domain = if (Constant.ip.contains("http")) Constant.ip else "http://${Constant.ip}:${Constant.port}"
    )

    // The tax web system is reached at the server-address setting, as the restaurant server is
    class TOTEM_TAX_WEB_SYSTEM : TotemDomainDistributor(
        domain = TOTEM().domain + "/",
        test = "http://console.test.example/"
    )
}
