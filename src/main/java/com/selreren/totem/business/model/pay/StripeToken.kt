/*
 * Holds a token string, which defaults to an empty string.
 */
package com.selreren.totem.business.model.pay

data class StripeToken(var token: String = "")
