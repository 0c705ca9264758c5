/*
 * Enumerates cloud dish states, each tied to a fixed numeric code.
 */
package com.selreren.base.model.order

enum class CloudDishStateEnum(val code: Int) {
	CREATED(101),
	APPROVED(103),
	FINISHED(109),
	CANCELLED(111),
	REFUNDED(112),
	PENDING(113),
}
