/*
 * Holds the secret string returned by the backend's connection_tokens call.
 */
package com.selreren.totem.business.pay.stripe.model

data class ConnectionToken(
    val secret: String
)
