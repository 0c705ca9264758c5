/*
 * Wi-Fi lookup result; ssid and macAddress hold explanatory text unless the state is CONNECTED.
 */
package com.ixlanor.module_system.attr.net

data class SSIDInfo(val state: WifiConnectState, val ssid: String, val macAddress: String)
