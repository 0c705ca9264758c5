// Stand-in for Stripe Terminal's model classes (com.stripe:stripeterminal 4.x API; only 6.0.0 is
// served, the app calls 4.x). Only the members the app's pay steps use; the simulated terminal in
// com.stripe.stripeterminal.Terminal fills them.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.TapToPayReaderListener

enum class ConnectionStatus { NOT_CONNECTED, CONNECTING, CONNECTED }

enum class PaymentStatus { NOT_READY, READY, WAITING_FOR_INPUT, PROCESSING }

enum class DisconnectReason { UNKNOWN, DISCONNECT_REQUESTED }

enum class CaptureMethod { Automatic, Manual }

enum class PaymentIntentStatus { REQUIRES_PAYMENT_METHOD, REQUIRES_CONFIRMATION, REQUIRES_CAPTURE, PROCESSING, CANCELED, SUCCEEDED }

enum class TerminalErrorCode {
    NOT_CONNECTED_TO_READER,
    CONNECTION_TOKEN_PROVIDER_ERROR,
    INVALID_REQUIRED_PARAMETER,
    DECLINED_BY_STRIPE_API,
    PAYMENT_DECLINED_BY_STRIPE_API,
    CANCELED,
    UNEXPECTED_SDK_ERROR
}

open class TerminalException(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    cause: Throwable? = null
) : Exception(errorMessage, cause)

class ConnectionTokenException(message: String, cause: Throwable? = null) : Exception(message, cause)

data class Address(val line1: String? = null, val city: String? = null, val country: String? = null)

data class Location(val id: String? = null, val displayName: String? = null, val address: Address? = null)

data class Reader(val serialNumber: String? = null, val label: String? = null, var location: Location? = null)

class PaymentIntent(
    val id: String?,
    val amount: Long,
    val currency: String?,
    val captureMethod: CaptureMethod,
    val metadata: Map<String, String>,
    status: PaymentIntentStatus?
) {
    /**
     * Settable within this module so the simulated Terminal can move it from
     * REQUIRES_PAYMENT_METHOD to REQUIRES_CONFIRMATION to SUCCEEDED or REQUIRES_CAPTURE; the SDK's
     * intents take their status from Stripe's API.
     */
    var status: PaymentIntentStatus? = status
        internal set
}

class ListLocationsParameters private constructor(val limit: Int?) {
    class Builder {
        var limit: Int? = null
        fun build() = ListLocationsParameters(limit)
    }
}

class PaymentIntentParameters private constructor(
    val amount: Long,
    val currency: String,
    val captureMethod: CaptureMethod,
    val metadata: Map<String, String>
) {
    class Builder {
        private var amount = 0L
        private var currency = "usd"
        private var captureMethod = CaptureMethod.Automatic
        private var metadata: Map<String, String> = emptyMap()
        fun setAmount(amount: Long) = apply { this.amount = amount }
        fun setCurrency(currency: String) = apply { this.currency = currency }
        fun setCaptureMethod(captureMethod: CaptureMethod) = apply { this.captureMethod = captureMethod }
        fun setMetadata(metadata: Map<String, String>) = apply { this.metadata = HashMap(metadata) }
        fun build() = PaymentIntentParameters(amount, currency, captureMethod, metadata)
    }
}

class CollectConfiguration private constructor(val updatePaymentIntent: Boolean) {
    class Builder {
        private var updatePaymentIntent = false
        fun updatePaymentIntent(update: Boolean) = apply { updatePaymentIntent = update }
        fun build() = CollectConfiguration(updatePaymentIntent)
    }
}

sealed class DiscoveryConfiguration {
    class TapToPayDiscoveryConfiguration(val isSimulated: Boolean = false) : DiscoveryConfiguration()
}

sealed class ConnectionConfiguration {
    class TapToPayConnectionConfiguration(
        val locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean,
        val tapToPayReaderListener: TapToPayReaderListener
    ) : ConnectionConfiguration()
}
