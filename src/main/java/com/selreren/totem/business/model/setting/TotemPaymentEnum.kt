/*
 * Lists payment methods, each paired with an integer code.
 */
package com.selreren.totem.business.model.setting

/**
 * 支付方式
 */
enum class TotemPaymentEnum(val code:Int) {
    /**
     * 现金
     */
    CASH(102),

    /**
     * POS
     */
    POS(101),

    STRIPE(103),
}
