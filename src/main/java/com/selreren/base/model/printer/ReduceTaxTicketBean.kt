/*
 * Holds a day number, tax number, date and amount together.
 */
package com.selreren.base.model.printer

data class ReduceTaxTicketBean(
	val dayNo: String,
	val taxNo: String,
	val date: String,
	val amount: Double
	)
