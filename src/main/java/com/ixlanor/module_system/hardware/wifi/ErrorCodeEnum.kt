/*
 * Wi-Fi failure reasons, each carrying a fixed numeric code for callers.
 */
package com.ixlanor.module_system.hardware.wifi

enum class ErrorCodeEnum(val code: Int) {
    //缺少权限
    NO_PERMISSION(1),

    //未读取到wifi信息
    WIFI_INFO_IS_NULL(2),

    //连接失败
    CONNECT_FAIL(3),
    WIFI_DISABLE(4)
}
