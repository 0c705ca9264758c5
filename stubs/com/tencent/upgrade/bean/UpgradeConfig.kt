// Stand-in for Tencent Shiply upgrade SDK (com.tencent.upgrade), which no registry serves here:
// only the members this project calls, written from its callers.
package com.tencent.upgrade.bean

/**
 * Settings the app passes to [com.tencent.upgrade.core.UpgradeManager.init].
 */
class UpgradeConfig private constructor(
    val appId: String,
    val appKey: String,
    val systemVersion: String,
    val customParams: Map<String, String>,
    val cacheExpireTime: Long,
    val internalInitMMKVForRDelivery: Boolean,
) {
    class Builder {
        private var appId = ""
        private var appKey = ""
        private var systemVersion = ""
        private var customParams: Map<String, String> = emptyMap()
        private var cacheExpireTime = 0L
        private var internalInitMMKVForRDelivery = false

        fun appId(value: String) = apply { appId = value }
        fun appKey(value: String) = apply { appKey = value }
        fun systemVersion(value: String) = apply { systemVersion = value }
        fun customParams(value: Map<String, String>) = apply { customParams = HashMap(value) }
        fun cacheExpireTime(value: Long) = apply { cacheExpireTime = value }
        fun internalInitMMKVForRDelivery(value: Boolean) = apply { internalInitMMKVForRDelivery = value }

        fun build() = UpgradeConfig(appId, appKey, systemVersion, customParams, cacheExpireTime, internalInitMMKVForRDelivery)
    }
}
