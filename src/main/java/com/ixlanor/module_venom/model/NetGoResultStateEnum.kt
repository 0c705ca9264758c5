package com.ixlanor.module_venom.model

/**
 * ●NetGoResultStateEnum 描述:    请求结果状态枚举
 */
enum class NetGoResultStateEnum {
    /**
     * The wrapper's fail() and success() compare against these two states only.
     */
    SUCCESS,
    FAIL

}
