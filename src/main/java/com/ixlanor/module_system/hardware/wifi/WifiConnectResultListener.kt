/*
 * Reports how a Wi-Fi connection attempt ended: success, or an error with its ErrorCodeEnum
 * reason.
 */
package com.ixlanor.module_system.hardware.wifi

interface WifiConnectResultListener {
    fun success()
    fun error(code: ErrorCodeEnum)
}
