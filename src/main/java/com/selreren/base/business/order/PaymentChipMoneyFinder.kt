package com.selreren.base.business.order

import com.selreren.base.model.bill.PaymentBean
import com.selreren.base.model.payment.CloudPaymentTypeEnum

/**
 * Sums and picks a bill's payments by payment type; a null type means every payment.
 */
object PaymentChipMoneyFinder {

    fun getPayments(type: CloudPaymentTypeEnum?, payments: List<PaymentBean>?): List<PaymentBean> =
        payments.orEmpty().filter { type == null || it.type == type.code }

    fun getChipMoney(type: CloudPaymentTypeEnum?, payments: List<PaymentBean>?): Double =
        getPayments(type, payments).sumOf { it.amount }
}
