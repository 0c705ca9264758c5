package com.selreren.base.constant

import com.ixlanor.storage.SavePool

/**
 * Which of the apps this one is; sent to the backend as the X-Client-Type header.
 */
enum class ClientType(val code: String) {
    TOTEM("TOTEM")
}

private const val CLIENT_TYPE = "CLIENT_TYPE"

fun setCurrentClientType(type: ClientType) = SavePool.put(CLIENT_TYPE, type.name)

fun getClientType(): ClientType = ClientType.valueOf(SavePool.get(CLIENT_TYPE, ClientType.TOTEM.name))
