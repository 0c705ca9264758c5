/*
 * Reports the SSID and BSSID of the connected Wi-Fi network as an SSIDInfo. It first checks
 * location services and then Wi-Fi connectivity, and returns a state-specific result with
 * placeholder text if either check fails. On Android 12 and later it suspends until a one-shot
 * network callback delivers Wi-Fi capabilities with location info. On older versions it reads
 * WifiManager's connection info synchronously.
 */
package com.ixlanor.module_system.attr.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import com.ixlanor.module_system.hardware.isLocationEnabled

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("DEPRECATION")
suspend fun Context.getCurrentWifiInfo(): SSIDInfo {

    if (!isLocationEnabled) return SSIDInfo(
        WifiConnectState.LOCATION_OFF,
        "location service is off",
        "location service is off"
    )

    if (!isWifiConnected()) return SSIDInfo(
        WifiConnectState.DISCONNECTED,
        "wifi not connected",
        "wifi not connected"
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Suspends until the first capabilities update for a Wi-Fi network arrives.
        return suspendCancellableCoroutine { cont ->
            val networkCallback = object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    // Unregisters on the first update so the callback acts only once; the isActive
                    // checks below avoid resuming a continuation that is already cancelled or
                    // completed.
                    connectivityManager.unregisterNetworkCallback(this)

                    val wifiInfo = networkCapabilities.transportInfo as WifiInfo?

                    if (wifiInfo == null) {
                        if (cont.isActive) {
                            cont.resume(SSIDInfo(WifiConnectState.WIFI_INFO_ERROR,"wifiInfo is null","wifiInfo is null"))
                        }
                    } else {
                        // Strips the quotes the platform puts around SSIDs and the angle brackets
                        // of placeholder values such as <unknown ssid>.
                        val ssid = wifiInfo.ssid?.replace("\"", "")?.replace("<", "")?.replace(">", "") ?: "unknown ssid"
                        val mac = wifiInfo.bssid?.replace("\"", "")?.replace("<", "")?.replace(">", "") ?: "unknown mac"
                        if (cont.isActive) {
                            cont.resume(SSIDInfo(WifiConnectState.CONNECTED,ssid, mac))
                        }
                    }
                }
            }

            // 注册网络回调并请求 Wi-Fi 相关的网络能力
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                networkCallback
            )
        }
    } else {
        val wifiManager = this.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo.ssid?.replace("\"", "")?.replace("<", "")?.replace(">", "") ?: "unknown ssid"
        val mac = wifiInfo.bssid?.replace("\"", "")?.replace("<", "")?.replace(">", "") ?: "unknown mac"
        return SSIDInfo(WifiConnectState.CONNECTED,ssid, mac)
    }
}
