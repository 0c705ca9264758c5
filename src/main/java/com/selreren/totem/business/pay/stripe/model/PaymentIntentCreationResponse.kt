/*
 * Carries the intent and secret strings returned by the backend's create_payment_intent call.
 */
package com.selreren.totem.business.pay.stripe.model

data class PaymentIntentCreationResponse(
    val intent: String,
    val secret: String
)
