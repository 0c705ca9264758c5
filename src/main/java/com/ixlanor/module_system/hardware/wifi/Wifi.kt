/*
 * Holds a Wi-Fi network's name, signal level and security type as plain values.
 */
package com.ixlanor.module_system.hardware.wifi

data class Wifi(
    val ssid: String,
    val waveLevel: Int,
    val securityType: String
)
