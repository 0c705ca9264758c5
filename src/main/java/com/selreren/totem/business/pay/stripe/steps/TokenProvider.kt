/*
 * Supplies Stripe Terminal connection tokens by asking the app backend for a token for the
 * selected terminal. Both backend success and backend failure are forwarded to the SDK callback.
 */
package com.selreren.totem.business.pay.stripe.steps

import com.ixlanor.module_log.d
import com.ixlanor.module_venom.requester.netRequest
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.ConnectionTokenException

class TokenProvider : ConnectionTokenProvider {
    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        try {
            val args = HashMap<String, String>()
            // If no terminal is selected, the !! throws. The catch below turns that into an
            // onFailure call rather than letting it escape.
            args["terminalId"] = SystemConstant.selectedTermianl!!.id
            // On a backend error, the message becomes a ConnectionTokenException whose cause is an
            // IllegalStateException carrying the same text.
            netRequest(this, Rc.getApiV1.getStripeToken(getApiV3() + "trade/stripe/token", args), {
                callback.onSuccess(it.token)
            }, { _, msg ->
                callback.onFailure(ConnectionTokenException(msg, IllegalStateException(msg)))
            })
        } catch (e: Exception) {
            d("TapToPayTest 设置TOKEN失败:" + e.message)
            // A null exception message is replaced by an empty string, because
            // ConnectionTokenException takes a non-null message.
            callback.onFailure(ConnectionTokenException(e.message ?: "", e))
        }
    }
}
