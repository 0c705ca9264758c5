// Stand-in for Tencent Shiply upgrade SDK (com.tencent.upgrade), which no registry serves here:
// only the members this project calls, written from its callers.
package com.tencent.upgrade.callback

import com.tencent.upgrade.bean.UpgradeStrategy

/**
 * Answer of [com.tencent.upgrade.core.UpgradeManager.checkUpgrade]: exactly one method is called.
 */
interface UpgradeStrategyRequestCallback {
    fun onReceiveStrategy(upgradeStrategy: UpgradeStrategy?)

    fun onReceivedNoStrategy()

    fun onFail(code: Int, msg: String?)
}
