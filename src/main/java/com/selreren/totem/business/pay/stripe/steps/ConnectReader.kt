/*
 * Connects the Stripe Terminal singleton to a Tap to Pay reader for a location and suspends until
 * the SDK reports the outcome. First a TapToPayConnectionConfiguration is built with a listener
 * whose disconnect and reconnect callbacks call the interface defaults and then only log. Then
 * connectReader is bridged into the coroutine: success returns Unit, and failure throws the
 * TerminalException.
 */
package com.selreren.totem.business.pay.stripe.steps

import com.ixlanor.module_log.d
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConnectReader {
    /**
     * Suppresses the opt-in warnings raised by the Terminal APIs used in this method.
     */
    @Suppress("OPT_IN_USAGE")
    suspend fun connect(locationId: String, reader: Reader) {
        val configuration =
            ConnectionConfiguration.TapToPayConnectionConfiguration(locationId, true,
                object : TapToPayReaderListener {
                    override fun onDisconnect(reason: DisconnectReason) {
                        super.onDisconnect(reason)
                        d("TapToPayTest TapToPayConnection断开连接")
                    }

                    override fun onReaderReconnectFailed(reader: Reader) {
                        super.onReaderReconnectFailed(reader)
                        d("TapToPayTest TapToPayConnection重新连接失败")
                    }

                    override fun onReaderReconnectStarted(
                        reader: Reader,
                        cancelReconnect: Cancelable,
                        reason: DisconnectReason
                    ) {
                        super.onReaderReconnectStarted(reader, cancelReconnect, reason)
                        d("TapToPayTest TapToPayConnection重新连接开始")
                    }

                    override fun onReaderReconnectSucceeded(reader: Reader) {
                        super.onReaderReconnectSucceeded(reader)
                        d("TapToPayTest TapToPayConnection重新连接成功")
                    }
                })
        // connect returns only after one of the ReaderCallback methods runs. Each resume is
        // guarded by isActive, so a callback after cancellation is dropped.
        return suspendCancellableCoroutine { continuation ->
            Terminal.getInstance().connectReader(reader, configuration, object : ReaderCallback {
                override fun onFailure(e: TerminalException) {
                    // The errorCode is logged alongside the message so each failure kind can be
                    // told apart in the logs.
                    d("TapToPayTest 读卡器连接失败:${e.localizedMessage},code=${e.errorCode}")
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }

                override fun onSuccess(reader: Reader) {
                    d("TapToPayTest 读卡器连接成功")
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }

            })
        }
    }
}
