/*
 * Connects the device to a named Wi-Fi network as soon as a WifiKit is built. The constructor
 * launches a coroutine in the activity's lifecycleScope. That coroutine checks the location and
 * network-change permissions, fetches the Wi-Fi and connectivity services, requires Wi-Fi to be on
 * and looks up the SSID in the last scan results. Below Q the connection goes through saved
 * WifiConfiguration entries. From Q on, it uses a network suggestion when connectType is INTERNET
 * and a WifiNetworkSpecifier request otherwise. Every outcome goes to the optional listener kept
 * in the Builder, and both Q-and-above paths tie their receiver or network callback to the
 * activity's lifecycle so it is released.
 */
package com.ixlanor.module_system.hardware.wifi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_permission.PermissionResultType
import com.ixlanor.module_permission.askPermission

/**
 * Wifi连接
 */
class WifiKit private constructor(private val builder: Builder) {
    private val TAG = "WifiKit测试"

    /**
     * Besides labelling results, these strings are searched for as substrings of
     * ScanResult.capabilities by getWifiInfo, so their spelling decides which type is detected.
     */
    private val SECURITY_TYPE_WPA3 = "WPA3"
    private val SECURITY_TYPE_WPA2 = "WPA2"
    private val SECURITY_TYPE_WPA = "WPA"
    private val SECURITY_TYPE_NA = "N/A"

    /**
     * Both managers are assigned only by initWifiManager inside connectWifi, after the permission
     * check; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var wifiManager: WifiManager
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Assigned only on the suggestion path, before the destroy observer is added, because both
     * that observer and the receiver itself unregister through this field.
     */
    private lateinit var suggestionPostConnectionReceiver: BroadcastReceiver


    /**
     * Building a WifiKit starts the connection at once, and connectWifi reads builder.activity
     * synchronously, so an activity must be set before build() or it throws there.
     */
    init {
        connectWifi()
    }

    /**
     * Each check reports one error code and stops the coroutine, in this order: permission, Wi-Fi
     * state, scan match. initWifiManager has to run before isWifiEnabled and getWifiInfo, which
     * read the lateinit managers.
     */
    private fun connectWifi() {
        builder.activity.lifecycleScope.launchInMain {
            // permissionGranted is a suspend function, which is why the checks run inside the
            // launched coroutine.
            if (!permissionGranted()) {
                builder.wifiConnectResultListener?.error(ErrorCodeEnum.NO_PERMISSION)
                return@launchInMain
            }
            initWifiManager()
            if (!isWifiEnabled()) {
                builder.wifiConnectResultListener?.error(ErrorCodeEnum.WIFI_DISABLE)
                return@launchInMain
            }
            // Only the last available scan results are searched and no new scan is started, so a
            // network absent from them ends with WIFI_INFO_IS_NULL.
            val wifiInfo = getWifiInfo(builder.ssid)
            if (wifiInfo == null) {
                builder.wifiConnectResultListener?.error(ErrorCodeEnum.WIFI_INFO_IS_NULL)
                return@launchInMain
            }
            connect(wifiInfo)
        }
    }


    private fun isWifiEnabled(): Boolean {
        return wifiManager.isWifiEnabled
    }

    /**
     * Below Q the connectType is ignored. From Q on, only INTERNET selects the suggestion path,
     * and any other value, including the Builder's default P2P, selects a specifier request.
     */
    private fun connect(wifi: Wifi) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (builder.connectType == ConnectTypeEnum.INTERNET) {
                connectByWifiNetworkSuggestion(wifi)
            } else {
                connectByWifiNetworkSpecifier(wifi)
            }
        } else {
            connectBelowQ(wifi)
        }
    }

    /**
     * Works on the legacy saved-network list. The current network is disabled first, then a saved
     * or newly added entry is enabled with its second argument true. Success means enableNetwork
     * returned true, not that the link is already up.
     */
    private fun connectBelowQ(wifi: Wifi) {
        wifiManager.disableNetwork(wifiManager.connectionInfo.getNetworkId())

        // 仅当恰好有一个同名的已保存配置时复用它
        val wifiConfig = wifiManager.configuredNetworks.singleOrNull { result ->
            result.SSID.replace("\"", "") == wifi.ssid
        }

        // Saved SSIDs are stored in quotes, so stripping every quote lets a saved "Office" match a
        // scanned Office. Zero matches or several matches both fall through to adding a new entry.
        if (wifiConfig != null) {
            val enableNetwork = wifiManager.enableNetwork(wifiConfig.networkId, true)
            if (enableNetwork) {
                builder.wifiConnectResultListener?.success()
            } else {
                builder.wifiConnectResultListener?.error(ErrorCodeEnum.CONNECT_FAIL)
            }
        } else {
            // Every security type except N/A, WPA3 included, becomes a WPA/WPA2 PSK configuration
            // here. builder.password is read unconditionally on this line, so it must have been
            // set even for open networks.
            val networkId: Int = wifiManager.addNetwork(
                getWifiConfig(
                    wifi.ssid,
                    builder.password,
                    wifi.securityType != SECURITY_TYPE_NA
                )
            )
            // addNetwork returns -1 when the configuration is rejected; that is reported as
            // CONNECT_FAIL without trying to enable anything.
            if (networkId != -1) {
                val enableNetwork = wifiManager.enableNetwork(networkId, true)
                if (enableNetwork) {
                    builder.wifiConnectResultListener?.success()
                } else {
                    builder.wifiConnectResultListener?.error(ErrorCodeEnum.CONNECT_FAIL)
                }
            } else {
                builder.wifiConnectResultListener?.error(ErrorCodeEnum.CONNECT_FAIL)
            }
        }
    }


    /**
     * Builds a fresh configuration with every allowed-bit set cleared and the SSID wrapped in
     * quotes. As a side effect, it removes the first saved entry whose quoted SSID equals ssid
     * before connectBelowQ adds the new one.
     */
    private fun getWifiConfig(
        ssid: String,
        pws: String,
        isHasPws: Boolean
    ): WifiConfiguration {
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        config.SSID = "\"$ssid\""
        val tempConfig = isExist(ssid)
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId)
        }
        // connectBelowQ passes false only for open networks.
        if (isHasPws) {

            // 密码
            config.preSharedKey = "\"$pws\""
            //隐藏热点
            config.hiddenSSID = true
            //以下为wpa加密
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            // Allowing both TKIP and CCMP for group and pairwise ciphers, with both the RSN and
            // WPA protocols, lets one configuration serve WPA and WPA2 access points. hiddenSSID
            // above is set for every secured network, and the passphrase is quoted as an ASCII
            // key.
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN) //wpa2
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA) //wpa
        } else { //开放网络
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        return config
    }


    /**
     * Performs a linear search comparing the stored quoted form exactly, so it returns the first
     * match, or null when nothing matches.
     */
    private fun isExist(ssid: String): WifiConfiguration? {
        val configs = wifiManager.configuredNetworks
        for (config in configs) {
            if (config.SSID == "\"" + ssid + "\"") {
                return config
            }
        }
        return null
    }


    /**
     * 通过 WifiNetworkSuggestion 添加网络建议进行连接，并注册连接后广播
     */
    private fun connectByWifiNetworkSuggestion(wifi: Wifi) {

        Log.d(TAG, "connectByWifiNetworkSuggestion: wifi名=${wifi}",)
        val suggestionBuilder = WifiNetworkSuggestion.Builder().setSsid(wifi.ssid)
        // Only WPA3 gets a WPA3 passphrase; N/A is suggested as an open network, and every other
        // type with a WPA2 passphrase.
        when (wifi.securityType) {
            SECURITY_TYPE_WPA3 -> {
                suggestionBuilder.setWpa3Passphrase(builder.password)
            }
            SECURITY_TYPE_WPA2  -> {
                suggestionBuilder.setWpa2Passphrase(builder.password)
            }
            SECURITY_TYPE_WPA -> {
                suggestionBuilder.setWpa2Passphrase(builder.password)
            }
            SECURITY_TYPE_NA -> {
                // Open network: no passphrase.
            }
            else -> {
                suggestionBuilder.setWpa2Passphrase(builder.password)
            }
        }

        // One suggestion is added per call, and the returned status alone decides the immediate
        // result.
        val networkSuggestion: WifiNetworkSuggestion = suggestionBuilder.build()
        var status = wifiManager.addNetworkSuggestions(listOf(networkSuggestion))
        // statusStr only feeds the log line below; any unlisted status maps to an empty string.
        val statusStr: String = when (status) {
            WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS -> {
                "STATUS_NETWORK_SUGGESTIONS_SUCCESS"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_INTERNAL -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_INTERNAL"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_EXCEEDS_MAX_PER_APP -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_EXCEEDS_MAX_PER_APP"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_REMOVE_INVALID -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_REMOVE_INVALID"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_NOT_ALLOWED -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_NOT_ALLOWED"
            }
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_INVALID -> {
                "STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_INVALID"
            }
            else -> ""
        }
        // The listener hears success as soon as the suggestion is accepted, before any connection
        // exists. The receiver registered below can then call success a second time when its
        // broadcast arrives.
        if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            builder.wifiConnectResultListener?.error(ErrorCodeEnum.CONNECT_FAIL)
        } else {
            builder.wifiConnectResultListener?.success()
        }

        Log.d(TAG, "connectByWifiNetworkSuggestion: 连接结果: $status: $statusStr",)

        /******************** 广播 ********************/

        val intentFilter =
            IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)


        // Unregisters the receiver if the activity is destroyed before any broadcast arrives.
        // onReceive removes this observer, so whichever happens first does the single
        // unregistration.
        val receiverReleaseObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                builder.activity.unregisterReceiver(suggestionPostConnectionReceiver)
            }
        }

        // The receiver is registered whatever the status above was. Because the filter holds only
        // the post-connection action, a delivered intent takes the success branch.
        suggestionPostConnectionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)) {
                    builder.wifiConnectResultListener?.success()
                } else {
                    builder.wifiConnectResultListener?.error(ErrorCodeEnum.CONNECT_FAIL)
                }
                Log.d(TAG, "connectByWifiNetworkSuggestion: 连接返回值=${intent.action} ")
                builder.activity.lifecycle.removeObserver(receiverReleaseObserver)
                builder.activity.unregisterReceiver(this)
            }
        }

        // The receiver is registered before the observer is added, because that observer's
        // onDestroy unregisters it.
        builder.activity.registerReceiver(
            suggestionPostConnectionReceiver,
            intentFilter
        )
        builder.activity.lifecycle.addObserver(receiverReleaseObserver)
    }

    /**
     * 通过 WifiNetworkSpecifier 请求连接指定wifi网络
     */
    private fun connectByWifiNetworkSpecifier(wifi: Wifi) {
        Log.d(TAG, "connectByWifiNetworkSpecifier: wifi名=${wifi.ssid}")
        val specifierBuilder = WifiNetworkSpecifier.Builder().setSsid(wifi.ssid)
        // This uses the same mapping as the suggestion path: WPA3 gets a WPA3 passphrase, N/A is
        // open, and everything else uses a WPA2 passphrase.
        when (wifi.securityType) {
            SECURITY_TYPE_WPA3 -> {
                specifierBuilder.setWpa3Passphrase(builder.password)
            }
            SECURITY_TYPE_WPA2  -> {
                specifierBuilder.setWpa2Passphrase(builder.password)
            }
            SECURITY_TYPE_WPA -> {
                specifierBuilder.setWpa2Passphrase(builder.password)
            }
            SECURITY_TYPE_NA -> {
                // Open network: no passphrase.
            }
            else -> {
                specifierBuilder.setWpa2Passphrase(builder.password)
            }
        }
        // The specifier built above restricts this Wi-Fi transport request to the scanned SSID and
        // the chosen passphrase type.
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifierBuilder.build())
            .build()

        // The requested network is kept only while this callback stays registered, and
        // bindProcessToNetwork sends this process's traffic over it until the binding is cleared.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Keeps a second destroy observer from being added if onAvailable fires again later.
            private var releaseAtDestroy = false

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // 将进程绑定到新连接的网络
                connectivityManager.bindProcessToNetwork(network)
                // The callback stays registered so the network is kept; it is released when the
                // activity is destroyed. The listener is cleared so that a later callback cannot
                // report a second time.
                if (!releaseAtDestroy) {
                    releaseAtDestroy = true
                    val callback = this
                    // Network callbacks may arrive off the main thread, while lifecycle observers
                    // are added on the UI thread, so the registration is posted there.
                    builder.activity.runOnUiThread {
                        builder.activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            // Clears the process binding first, then unregisters the callback,
                            // which releases the requested network when the activity ends.
                            override fun onDestroy(owner: LifecycleOwner) {
                                connectivityManager.bindProcessToNetwork(null)
                                connectivityManager.unregisterNetworkCallback(callback)
                            }
                        })
                    }
                }
                Log.d(TAG, "connectByWifiNetworkSpecifier: 网络连接成功")
                builder.wifiConnectResultListener?.success()
                // Clearing the Builder's listener makes every later onAvailable or onUnavailable
                // report nothing, so the caller hears at most one result.
                builder.wifiConnectResultListener = null
            }

            // Unregisters itself on this path, so no destroy observer is involved.
            override fun onUnavailable() {
                super.onUnavailable()

                connectivityManager.bindProcessToNetwork(null)
                connectivityManager.unregisterNetworkCallback(this)

                Log.d(TAG, "connectByWifiNetworkSpecifier: 网络连接失败")
                builder.wifiConnectResultListener?.error(ErrorCodeEnum.CONNECT_FAIL)
                builder.wifiConnectResultListener = null
            }

            // A lost network only clears the binding. The callback stays registered, and a later
            // onAvailable binds again but reports nothing, because the listener is already null.
            override fun onLost(network: Network) {
                super.onLost(network)
                connectivityManager.bindProcessToNetwork(null)
            }
        }

        // 连接连接wifi是异步，此方法会立即返回
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    /**
     * Must run before isWifiEnabled, getWifiInfo or any connect path, since they all read these
     * lateinit fields.
     */
    private fun initWifiManager() {
        wifiManager = builder.activity.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager =
            builder.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Returns true at once when both permissions are held. Otherwise it requests both together and
     * succeeds only when askPermission returns GRANTED.
     */
    private suspend fun permissionGranted(): Boolean {
        if (builder.activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            builder.activity.checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        val result = askPermission(
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_NETWORK_STATE
            )
        )
        return result == PermissionResultType.GRANTED
    }


    /**
     * Returns the first scan result whose SSID equals ssid exactly, together with its signal level
     * and a security label. Null or empty SSIDs never match, and an empty scan list gives null.
     */
    private fun getWifiInfo(ssid: String): Wifi? {
        wifiManager.scanResults.forEach { result ->
            val resultSsid = result.SSID
            val level = result.level
            val capabilities = result.capabilities
            val securityType: String =
                when {

                    // Order matters because these are substring tests. A capabilities string such
                    // as [WPA2-PSK-CCMP][ESS] also contains WPA, so WPA3 and WPA2 are tested
                    // first, and a string containing none of the three is treated as open.
                    capabilities.contains(SECURITY_TYPE_WPA3) -> {
                        SECURITY_TYPE_WPA3
                    }
                    capabilities.contains(SECURITY_TYPE_WPA2)-> {
                        SECURITY_TYPE_WPA2
                    }
                    capabilities.contains(SECURITY_TYPE_WPA) -> {
                        SECURITY_TYPE_WPA
                    }
                    else -> {
                        SECURITY_TYPE_NA
                    }
                }
            if (resultSsid != null && resultSsid != "" && resultSsid == ssid) {
                return Wifi(ssid, level, securityType)
            }
        }
        return null
    }

    /**
     * Collects the connection settings. build() constructs a WifiKit that starts connecting
     * immediately, so every setter has to be called before it.
     */
    class Builder {
        /**
         * activity is read as soon as build() runs, and ssid once the checks pass. password is
         * read on the legacy path always, and on the Q-and-above paths unless the network is N/A.
         */
        internal lateinit var activity: ComponentActivity
        internal lateinit var ssid: String
        internal lateinit var password: String
        /**
         * WifiKit also writes this field: the specifier path sets it to null after reporting its
         * first result.
         */
        internal var wifiConnectResultListener: WifiConnectResultListener? = null
        /**
         * The default P2P leads to the specifier request on Q and above; only INTERNET selects
         * suggestions.
         */
        internal var connectType: ConnectTypeEnum = ConnectTypeEnum.P2P

        fun ssid(ssid: String): Builder {
            this.ssid = ssid
            return this
        }

        fun password(password: String): Builder {
            this.password = password
            return this
        }

        fun activity(activity: ComponentActivity): Builder {
            this.activity = activity
            return this
        }

        fun wifiConnectResultListener(wifiConnectResultListener: WifiConnectResultListener): Builder {
            this.wifiConnectResultListener = wifiConnectResultListener
            return this
        }

        fun connectType(connectType: ConnectTypeEnum): Builder {
            this.connectType = connectType
            return this
        }

        /**
         * Each call creates a new WifiKit and a new connection attempt sharing this same Builder
         * state, listener included.
         */
        fun build(): WifiKit {
            return WifiKit(this)
        }
    }


}
