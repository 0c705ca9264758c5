// Stand-in for Tencent Shiply upgrade SDK (com.tencent.upgrade), which no registry serves here:
// only the members this project calls, written from its callers.
// The Shiply service can't be reached from here: a check answers "no update" unless a strategy
// was set with setServerStrategy (e.g. by a test).
package com.tencent.upgrade.core

import android.app.Application
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback

class UpgradeManager private constructor() {

    var config: UpgradeConfig? = null
        private set

    /** strategy the (stand-in) server offers; null = no update */
    @Volatile
    private var serverStrategy: UpgradeStrategy? = null

    /** strategy cached by the last check, cleared by [clearCache] */
    @Volatile
    var cachedStrategy: UpgradeStrategy? = null
        private set

    /** number of checks made, for a run to see */
    @Volatile
    var checkCount = 0
        private set

    fun init(application: Application, config: UpgradeConfig) {
        this.config = config
    }

    fun clearCache() {
        cachedStrategy = null
    }

    fun setServerStrategy(strategy: UpgradeStrategy?) {
        serverStrategy = strategy
    }

    /**
     * @param forceRequest ask the server even when a cached answer exists
     * @param extraParams additional request parameters
     */
    fun checkUpgrade(forceRequest: Boolean, extraParams: Map<String, String>?, callback: UpgradeStrategyRequestCallback) {
        checkCount++
        if (config == null) {
            callback.onFail(-1, "UpgradeManager not initialised")
            return
        }
        val strategy = if (!forceRequest && cachedStrategy != null) cachedStrategy else serverStrategy
        cachedStrategy = strategy
        if (strategy == null) callback.onReceivedNoStrategy() else callback.onReceiveStrategy(strategy)
    }

    companion object {
        private val instance = UpgradeManager()

        @JvmStatic
        fun getInstance(): UpgradeManager = instance
    }
}
