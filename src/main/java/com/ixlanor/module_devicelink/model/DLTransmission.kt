/*
 * Key-value store of strings passed between devices; a repeated put overwrites the old value, and
 * a missing key reads as null.
 */
package com.ixlanor.module_devicelink.model

import _one.module_devicelink.constant.DLAttributes

class DLTransmission {
    private val hashMap = HashMap<String, String>()

    fun putString(key: String, value: String) {
        hashMap[key] = value
    }

    fun getString(key: String): String? {
        return hashMap[key]
    }

    /**
     * Drops every DLAttributes key, which are the device-info entries that collectSystemInfo in
     * DLDeviceProvider writes.
     */
    fun removeSystemInfo() {
        DLAttributes.entries.forEach {
            hashMap.remove(it.value)
        }
    }
}
