// Stand-in for Stripe Terminal's entry point (com.stripe:stripeterminal 4.x API; only 6.0.0 is served,
// the app calls 4.x). Only the members the app's pay steps call. It simulates one Tap to Pay reader
// at one location. Collecting shows the Tap to Pay simulator activity, which waits for a card: the payment stays
// unpaid unless a test's own call taps it (SimulatedContactlessPaymentActivity.onProceed); back there cancels.
// What the app sent stays readable: paymentIntents, connectedReader, connectionToken.
package com.stripe.stripeterminal

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.LocationListCallback
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.Address
import com.stripe.stripeterminal.external.models.CollectConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.ListLocationsParameters
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class Terminal private constructor(
    val context: Context,
    val logLevel: LogLevel,
    private val tokenProvider: ConnectionTokenProvider,
    private val listener: TerminalListener
) {
    companion object {
        private var instance: Terminal? = null

        /** The simulated location and the one simulated reader. */
        @JvmStatic
        val simulatedLocation = Location("tml_simulated", "Simulated location", Address("Via Roma 1", "Roma", "IT"))

        @JvmStatic
        val simulatedReader = Reader("SIMULATED-TTP-0001", "Simulated Tap to Pay reader")

        @JvmStatic
        fun initTerminal(context: Context, logLevel: LogLevel, tokenProvider: ConnectionTokenProvider, listener: TerminalListener): Terminal {
            if (instance != null) throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "Terminal is already initialized")
            return Terminal(context, logLevel, tokenProvider, listener).also { instance = it }
        }

        @JvmStatic
        fun isInitialized() = instance != null

        @JvmStatic
        fun getInstance(): Terminal =
            instance ?: throw IllegalStateException("initTerminal must be called before attempting to get the instance")
    }

    /** Last token the provider returned. */
    var connectionToken: String? = null
        private set
    var connectedReader: Reader? = null
        private set
    var connectionStatus = ConnectionStatus.NOT_CONNECTED
        private set
    var paymentStatus = PaymentStatus.NOT_READY
        private set

    /** Every intent created through this terminal, in order. */
    val paymentIntents = ArrayList<PaymentIntent>()

    /**
     * Fetches a connection token only while none is stored, then reuses it for every later call
     * with no expiry or refresh, unlike the SDK, which asks the provider again when its token is
     * no longer valid; a failed or empty fetch stores nothing, so the next call asks again.
     */
    private fun withToken(onFailure: (TerminalException) -> Unit, block: () -> Unit) {
        if (connectionToken != null) {
            block()
            return
        }
        tokenProvider.fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(token: String) {
                if (token.isEmpty()) {
                    onFailure(TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, "Empty connection token"))
                    return
                }
                connectionToken = token
                block()
            }

            override fun onFailure(e: ConnectionTokenException) {
                onFailure(TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, e.message ?: "", e))
            }
        })
    }

    fun listLocations(parameters: ListLocationsParameters, callback: LocationListCallback) {
        withToken(callback::onFailure) {
            // Answers without any network request: the only location is simulatedLocation, so a
            // limit of 0 gives an empty list with hasMore true.
            val all = listOf(simulatedLocation)
            val limit = parameters.limit ?: all.size
            callback.onSuccess(all.take(limit), all.size > limit)
        }
    }

    fun discoverReaders(config: DiscoveryConfiguration, discoveryListener: DiscoveryListener, callback: Callback): Cancelable {
        var completed = false
        val cancelable = object : Cancelable {
            override val isCompleted: Boolean get() = completed
            override fun cancel(callback: Callback) {
                completed = true
                callback.onSuccess()
            }
        }
        // Discovery ends inside this call once a token is held, reporting simulatedReader once;
        // cancel only marks it completed.
        withToken({ completed = true; callback.onFailure(it) }) {
            discoveryListener.onUpdateDiscoveredReaders(listOf(simulatedReader))
            completed = true
            callback.onSuccess()
        }
        return cancelable
    }

    fun connectReader(reader: Reader, config: ConnectionConfiguration, callback: ReaderCallback) {
        // Any configuration other than Tap to Pay throws ClassCastException here, and only the
        // simulated reader at the simulated location connects.
        val locationId = (config as ConnectionConfiguration.TapToPayConnectionConfiguration).locationId
        if (locationId != simulatedLocation.id || reader.serialNumber != simulatedReader.serialNumber) {
            callback.onFailure(TerminalException(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "Unknown reader or location"))
            return
        }
        withToken(callback::onFailure) {
            setConnectionStatus(ConnectionStatus.CONNECTING)
            reader.location = simulatedLocation
            connectedReader = reader
            setConnectionStatus(ConnectionStatus.CONNECTED)
            setPaymentStatus(PaymentStatus.READY)
            callback.onSuccess(reader)
        }
    }

    fun createPaymentIntent(params: PaymentIntentParameters, callback: PaymentIntentCallback) {
        if (connectedReader == null) {
            callback.onFailure(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader connected"))
            return
        }
        if (params.amount <= 0) {
            callback.onFailure(TerminalException(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "Amount must be positive"))
            return
        }
        val intent = PaymentIntent(
            "pi_simulated_${paymentIntents.size + 1}", params.amount, params.currency,
            params.captureMethod, params.metadata, PaymentIntentStatus.REQUIRES_PAYMENT_METHOD
        )
        paymentIntents.add(intent)
        callback.onSuccess(intent)
    }

    fun collectPaymentMethod(
        paymentIntent: PaymentIntent,
        callback: PaymentIntentCallback,
        config: CollectConfiguration = CollectConfiguration.Builder().build()
    ): Cancelable {
        val cancelable = object : Cancelable {
            override val isCompleted: Boolean get() = SimulatedContactlessPaymentActivity.shouldProceed.value != null
            override fun cancel(callback: Callback) {
                SimulatedContactlessPaymentActivity.shouldProceed.value = false
                callback.onSuccess()
            }
        }
        if (connectedReader == null) {
            callback.onFailure(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader connected"))
            return cancelable
        }
        setPaymentStatus(PaymentStatus.WAITING_FOR_INPUT)
        // The simulator screen waits for the tap (true) or a cancel (false)
        SimulatedContactlessPaymentActivity.shouldProceed.value = null
        Handler(Looper.getMainLooper()).post {
            // The running application: a test run makes a new one per test, while this terminal outlives it
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            app.startActivity(Intent(app, SimulatedContactlessPaymentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        GlobalScope.launch {
            val tapped = SimulatedContactlessPaymentActivity.shouldProceed.filterNotNull().first()
            setPaymentStatus(PaymentStatus.READY)
            if (!tapped) {
                callback.onFailure(TerminalException(TerminalErrorCode.CANCELED, "Payment collection canceled"))
                return@launch
            }
            paymentIntent.status = PaymentIntentStatus.REQUIRES_CONFIRMATION
            callback.onSuccess(paymentIntent)
        }
        return cancelable
    }

    fun confirmPaymentIntent(paymentIntent: PaymentIntent, callback: PaymentIntentCallback) {
        if (paymentIntent.status != PaymentIntentStatus.REQUIRES_CONFIRMATION) {
            callback.onFailure(TerminalException(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "PaymentIntent has no collected payment method"))
            return
        }
        setPaymentStatus(PaymentStatus.PROCESSING)
        // No Stripe request is made, so confirmation never declines: an Automatic intent becomes
        // SUCCEEDED and a Manual one REQUIRES_CAPTURE.
        paymentIntent.status = if (paymentIntent.captureMethod == com.stripe.stripeterminal.external.models.CaptureMethod.Automatic) {
            PaymentIntentStatus.SUCCEEDED
        } else {
            PaymentIntentStatus.REQUIRES_CAPTURE
        }
        setPaymentStatus(PaymentStatus.READY)
        callback.onSuccess(paymentIntent)
    }

    fun disconnectReader(callback: Callback) {
        if (connectedReader == null) {
            callback.onFailure(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader connected"))
            return
        }
        connectedReader = null
        setPaymentStatus(PaymentStatus.NOT_READY)
        setConnectionStatus(ConnectionStatus.NOT_CONNECTED)
        callback.onSuccess()
    }

    private fun setConnectionStatus(status: ConnectionStatus) {
        connectionStatus = status
        listener.onConnectionStatusChange(status)
    }

    private fun setPaymentStatus(status: PaymentStatus) {
        paymentStatus = status
        listener.onPaymentStatusChange(status)
    }
}
