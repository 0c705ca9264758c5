/*
 * Outcomes a Wi-Fi SSID lookup can report, one for each exit path.
 */
package com.ixlanor.module_system.attr.net

enum class WifiConnectState {
    CONNECTED,
    DISCONNECTED,
    LOCATION_OFF,
    WIFI_INFO_ERROR
}
