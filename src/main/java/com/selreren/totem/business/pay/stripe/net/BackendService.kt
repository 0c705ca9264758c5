/*
 * Declares the Retrofit endpoints of the payment backend: create a payment intent from arbitrary
 * form fields, capture or cancel one by payment_intent_id, and fetch a connection token. Each
 * method returns an unsent Call that the caller must execute or enqueue.
 */
package com.selreren.totem.business.pay.stripe.net

import com.selreren.totem.business.pay.stripe.model.ConnectionToken
import com.selreren.totem.business.pay.stripe.model.PaymentIntentCreationResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BackendService {
    @FormUrlEncoded
    @POST("create_payment_intent")
    fun createPaymentIntent(@FieldMap createPaymentIntentParams: @JvmSuppressWildcards Map<String, String>): Call<PaymentIntentCreationResponse>

    @FormUrlEncoded
    @POST("capture_payment_intent")
    fun capturePaymentIntent(@Field("payment_intent_id") id:String): Call<Void>

    @FormUrlEncoded
    @POST("cancel_payment_intent")
    fun cancelPaymentIntent(@Field("payment_intent_id") id:String): Call<Void>

    @POST("connection_tokens")
    fun getConnectionToken(): Call<ConnectionToken>
}
