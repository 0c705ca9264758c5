package com.selreren.totem.business.model.pay

/**
 * 支付状态
 */
enum class TotemPayStateEnum(val code:Int) {
    /**
     * 成功
     */
    SUCCESS(102),

    /**
     * 失败
     */
    FAIL(108),

    /**
     * 等待中
     */
    WAIT(101),
}
