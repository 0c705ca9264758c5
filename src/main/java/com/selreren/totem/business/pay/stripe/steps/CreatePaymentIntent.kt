/*
 * Turns a euro amount into a Stripe Terminal PaymentIntent and suspends until the SDK reports
 * back, then returns the intent or throws the TerminalException.
 */
package com.selreren.totem.business.pay.stripe.steps

import com.ixlanor.module_log.d
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.CaptureMethod
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import java.math.BigDecimal
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CreatePaymentIntent {
    suspend fun createPaymentIntent(amount: Double, metaData: Map<String, String>): PaymentIntent = suspendCancellableCoroutine {
        // BigDecimal.valueOf goes through the Double's decimal string, so 12.34 becomes 1234 cents
        // exactly; toLong drops any fraction beyond cents, so 12.345 gives 1234.5 and then 1234.
        // Currency is always euro and capture is automatic.
        val createParams = PaymentIntentParameters
            .Builder()
            .setMetadata(metaData)
            .setAmount((BigDecimal.valueOf(amount)).multiply(BigDecimal.valueOf(100)).toLong())
            .setCurrency("eur")
            .setCaptureMethod(CaptureMethod.Automatic)
            .build()

        Terminal.getInstance().createPaymentIntent(createParams, object : PaymentIntentCallback {
            override fun onSuccess(paymentIntent: PaymentIntent) {
                d("TapToPayTest 创建付款企图成功")
                // Resuming is skipped if the coroutine was already cancelled, because a cancelled
                // continuation must not be resumed again.
                if (it.isActive) {
                    it.resume(paymentIntent)
                }
            }

            override fun onFailure(e: TerminalException) {
                d("TapToPayTest 创建付款企图失败: " + e.localizedMessage)
                if (it.isActive) {
                    it.resumeWithException(e)
                }
            }
        })
    }
}
