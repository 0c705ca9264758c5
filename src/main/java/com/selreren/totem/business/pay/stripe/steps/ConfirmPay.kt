/*
 * Bridges Stripe Terminal's confirmPaymentIntent callback into a suspend function. The coroutine
 * waits for the SDK result, then returns the confirmed PaymentIntent from onSuccess or throws the
 * TerminalException from onFailure. Both outcomes are logged first.
 */
package com.selreren.totem.business.pay.stripe.steps

import com.ixlanor.module_log.d
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConfirmPay {
    suspend fun confirmPaymentIntent(
        paymentIntent: PaymentIntent
    ) : PaymentIntent {
        return suspendCancellableCoroutine { continuation ->
            Terminal.getInstance().confirmPaymentIntent(paymentIntent,object : PaymentIntentCallback {
                override fun onSuccess(paymentIntent: PaymentIntent) {
                    d("TapToPayTest 支付成功")
                    // Resumes only while the continuation is active, so a callback after
                    // cancellation is ignored instead of resuming twice.
                    if (continuation.isActive) {
                        continuation.resume(paymentIntent)
                    }
                }

                override fun onFailure(e: TerminalException) {
                    d("TapToPayTest 支付失败:${e.message}")
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            })
        }
    }
}
