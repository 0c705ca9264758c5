// Stand-in for Tencent RDelivery remote-config SDK (com.tencent.rdelivery), which no registry serves
// here: only the members this project calls, written from its callers.
// The remote-config service can't be reached from here: a request answers "no config" unless
// data for the key was set with setServerData (e.g. by a test).
package com.tencent.rdelivery

import android.content.Context
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.SingleReqResultListener
import java.util.concurrent.ConcurrentHashMap

class RDelivery private constructor(
    val context: Context,
    val setting: RDeliverySetting,
    val injector: DependencyInjector,
) {
    /** configs received so far, by key (the local store) */
    private val stored = ConcurrentHashMap<String, RDeliveryData>()

    fun requestSingleRemoteDataByKey(name: String, listener: SingleReqResultListener) {
        val value = serverData[name]
        if (value == null) {
            stored.remove(name)
            listener.onSuccess(null)
        } else {
            val data = RDeliveryData(name, value)
            stored[name] = data
            listener.onSuccess(data)
        }
    }

    /**
     * @param readStorage read the locally stored config
     */
    fun getRDeliveryDataByKey(key: String, defaultData: RDeliveryData?, readStorage: Boolean): RDeliveryData? =
        (if (readStorage) stored[key] else null) ?: defaultData

    companion object {
        /** configs the (stand-in) server holds, by key */
        private val serverData = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun setServerData(key: String, configValue: String?) {
            if (configValue == null) serverData.remove(key) else serverData[key] = configValue
        }

        @JvmStatic
        fun create(context: Context, setting: RDeliverySetting, injector: DependencyInjector, listener: Any?): RDelivery =
            RDelivery(context, setting, injector)
    }
}
