/*
 * Ports and timeouts for device link; COMMUNICATION_TIMEOUT is used as a socket timeout in
 * milliseconds (5 s).
 */
package com.ixlanor.module_devicelink.constant

object DLConstant {
    const val PORT = 12347

    const val COMMUNICATION_PORT = 12348

    /**
     * 设备发现超时时间
     */
    const val DEVICE_FIND_TIMEOUT = 30_000

    /**
     * 设备通讯超时时间
     */
    const val COMMUNICATION_TIMEOUT = 5_000
}
