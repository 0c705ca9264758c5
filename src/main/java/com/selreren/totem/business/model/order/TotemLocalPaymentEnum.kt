/*
 * Integer codes 0 to 2 select whether card, cash or both are accepted for local payment.
 */
package com.selreren.totem.business.model.order

enum class TotemLocalPaymentEnum(val code: Int) {

    /**
     * 只有刷卡
     */
    ONLY_POS(0),

    /**
     * 只有现金
     */
    ONLY_CASH(1),

    /**
     * 刷卡和现金
     */
    POS_AND_CASH(2),


}
