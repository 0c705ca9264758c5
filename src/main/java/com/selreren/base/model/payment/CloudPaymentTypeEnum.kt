/*
 * Maps numeric payment codes to payment type entries and to display strings, resolving the code
 * first so that unrecognized codes get the cash text.
 */
package com.selreren.base.model.payment

import com.ixlanor.module_resource.getter.getStringX
import com.selreren.base.R

enum class CloudPaymentTypeEnum(val code: Int) {
	CASH(101), CARD(102), TICKET(103), UNCOLLECTED_PAYMENT(104), CHECK(105),
	CHANGE(109),
	;

	companion object {
		// Unknown codes fall back to CASH
		fun fromValue(code: Int): CloudPaymentTypeEnum {
			return entries.find {
				it.code == code
			} ?: CASH
		}

		/**
		 * CHECK and CHANGE reach the else branch; for example, code 999 resolves to CASH and
		 * returns use_cash_m.
		 */
		fun getTextM(paymethod: Int): String {
			return when(fromValue(paymethod)) {
				CASH-> getStringX(R.string.use_cash_m)
				CARD->getStringX(R.string.take_card_m)
				TICKET->getStringX(R.string.meal_ticket_m)
				UNCOLLECTED_PAYMENT->getStringX(R.string.uncollected_payment_m)
				else->getStringX(R.string.trival_ticket_m)
			}
		}
	}
}
