/*
 * Holds the remote config key that RDeliveryUsage requests and logs.
 */
package com.selreren.base.ui.update.shiply.rdelivery

object RDeliveryConfig {
    /**配置名称 */
    const val configSwitchName = "PMOrder_Default_Config"
}
