// Stand-in for Tencent RDelivery remote-config SDK (com.tencent.rdelivery), which no registry serves
// here: only the members this project calls, written from its callers.
package com.tencent.rdelivery

/**
 * Settings of an [RDelivery] instance.
 */
class RDeliverySetting private constructor(val values: Map<String, Any?>) {

    enum class UpdateStrategy(val value: Int) {
        START_UP(1),
        PERIODIC(2),
        HOT_RELOAD(4),
    }

    class Builder {
        private val values = HashMap<String, Any?>()

        fun setAppId(v: String) = apply { values["appId"] = v }
        fun setAppKey(v: String) = apply { values["appKey"] = v }
        fun setIsDebugPackage(v: Boolean) = apply { values["isDebugPackage"] = v }
        fun setUpdateStrategy(v: Int) = apply { values["updateStrategy"] = v }
        fun setUpdateInterval(v: Int) = apply { values["updateInterval"] = v }
        fun setUserId(v: String?) = apply { values["userId"] = v }
        fun setEnableDetailLog(v: Boolean) = apply { values["enableDetailLog"] = v }
        fun setBundleId(v: String?) = apply { values["bundleId"] = v }
        fun setHostAppVersion(v: String?) = apply { values["hostAppVersion"] = v }
        fun setDevModel(v: String?) = apply { values["devModel"] = v }
        fun setDevManufacturer(v: String?) = apply { values["devManufacturer"] = v }
        fun setAndroidSystemVersion(v: String?) = apply { values["androidSystemVersion"] = v }
        fun setIs64BitCpu(v: Boolean) = apply { values["is64BitCpu"] = v }

        fun build() = RDeliverySetting(HashMap(values))
    }
}
