/*
 * Holds a trade's id, which defaults to an empty string.
 */
package com.selreren.totem.business.model.pay

data class CreateTradeBean(var id: String = "")
