/*
 * Resolves the base URL through DomainDistributor on every access.
 */
package com.selreren.base.constant

fun getBaseUrl():String = DomainDistributor.TOTEM().domain

val baseUrl: String
    /**
     * JvmName avoids a JVM signature clash with the getBaseUrl function above.
     */
    @JvmName("baseUrl") get() = getBaseUrl()
