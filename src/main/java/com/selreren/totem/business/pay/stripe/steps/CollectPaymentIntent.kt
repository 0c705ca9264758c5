/*
 * Turns Stripe Terminal's callback-based collectPaymentMethod into a suspend function. The
 * coroutine waits until the SDK reports a result, then gets back the PaymentIntent from onSuccess
 * or throws the TerminalException from onFailure. The config is built fresh on each call and
 * passed as the last argument.
 */
package com.selreren.totem.business.pay.stripe.steps

import com.ixlanor.module_log.d
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.CollectConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CollectPaymentIntent {
    suspend fun collectPaymentIntent(
        paymentIntent: PaymentIntent
    ) : PaymentIntent {
        return suspendCancellableCoroutine { continuation ->
            val config = CollectConfiguration
                .Builder()
                .updatePaymentIntent(true)
                .build()
            // The onSuccess parameter shadows the method's own paymentIntent, so the caller
            // receives the SDK's returned intent, not the one it passed in.
            Terminal.getInstance().collectPaymentMethod(paymentIntent,object : PaymentIntentCallback {
                override fun onSuccess(paymentIntent: PaymentIntent) {
                    d("TapToPayTest 收集支付方式成功")
                    // The isActive check stops a late callback from resuming a continuation that
                    // has already been cancelled or completed.
                    if (continuation.isActive) {
                        continuation.resume(paymentIntent)
                    }
                }

                override fun onFailure(e: TerminalException) {
                    d("TapToPayTest 收集支付失败:${e.message}")
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            }, config)
        }
    }
}
