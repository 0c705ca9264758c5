// Stand-in for Stripe Terminal's callback interfaces (com.stripe:stripeterminal 4.x API; only 6.0.0
// is served, the app calls 4.x). Only the members the app's pay steps call or override.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

interface Callback {
    fun onSuccess()
    fun onFailure(e: TerminalException)
}

interface PaymentIntentCallback {
    fun onSuccess(paymentIntent: PaymentIntent)
    fun onFailure(e: TerminalException)
}

interface ReaderCallback {
    fun onSuccess(reader: Reader)
    fun onFailure(e: TerminalException)
}

interface LocationListCallback {
    fun onSuccess(locations: List<Location>, hasMore: Boolean)
    fun onFailure(e: TerminalException)
}

interface ConnectionTokenCallback {
    fun onSuccess(token: String)
    fun onFailure(e: ConnectionTokenException)
}

/** The app fetches a connection token from its backend when the terminal asks for one. */
interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}

interface TerminalListener {
    fun onConnectionStatusChange(status: ConnectionStatus) {}
    fun onPaymentStatusChange(status: PaymentStatus) {}
}

interface DiscoveryListener {
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}

/** A running operation that can be stopped (e.g. reader discovery). */
interface Cancelable {
    val isCompleted: Boolean
    fun cancel(callback: Callback)
}

interface TapToPayReaderListener {
    fun onDisconnect(reason: DisconnectReason) {}
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {}
    fun onReaderReconnectSucceeded(reader: Reader) {}
    fun onReaderReconnectFailed(reader: Reader) {}
}
