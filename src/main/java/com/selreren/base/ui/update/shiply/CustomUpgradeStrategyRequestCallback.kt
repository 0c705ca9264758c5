/*
 * Gives empty bodies for each of the three upgrade-strategy callbacks, so an open subclass
 * overrides only the outcomes it handles.
 */
package com.selreren.base.ui.update.shiply

import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback

open class CustomUpgradeStrategyRequestCallback : UpgradeStrategyRequestCallback {
    override fun onReceiveStrategy(upgradeStrategy: UpgradeStrategy?) {
    }

    override fun onReceivedNoStrategy() {

    }

    override fun onFail(code: Int, msg: String?) {

    }
}
