/*
 * Gives the backend base url, built from the saved server address.
 */
package com.selreren.base.constant

sealed class DomainDistributor(val domain: String) {
    class TOTEM : DomainDistributor(
        domain = if (Constant.ip.contains("http")) Constant.ip else "http://${Constant.ip}:${Constant.port}"
    )
}
