/*
 * Builds the v3 API root from the current TOTEM domain, which is read again on every call and
 * every apiV3 read.
 */
package com.selreren.totem.business.internet

import com.selreren.totem.business.constant.TotemDomainDistributor

fun getApiV3(): String {
    return TotemDomainDistributor.TOTEM().domain + "/api/v3/"
}

val apiV3: String
    @JvmName("apiV3") get() = getApiV3()
