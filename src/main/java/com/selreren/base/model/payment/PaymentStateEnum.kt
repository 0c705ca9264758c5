/*
 * Enumerates payment states; declaration order does not follow code order.
 */
package com.selreren.base.model.payment

enum class PaymentStateEnum(val code: Int) {
	PAID(103), UNPAID(101),
	PART_PAID(102),
}
