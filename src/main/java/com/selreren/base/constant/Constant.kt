package com.selreren.base.constant

import com.ixlanor.storage.SavePool

/**
 * The restaurant server's address, set by staff on the settings page: an ip (or a whole url with http) and a port.
 * Until staff set it, it is this device.
 */
object Constant {
    private const val IP = "SERVER_IP"
    private const val PORT = "SERVER_PORT"
    var ip: String
        get() = SavePool.get(IP, "127.0.0.1")
        set(value) = SavePool.put(IP, value)
    var port: String
        get() = SavePool.get(PORT, "8080")
        set(value) = SavePool.put(PORT, value)
}
