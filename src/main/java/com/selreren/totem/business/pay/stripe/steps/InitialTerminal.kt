/*
 * Initializes the Stripe Terminal SDK once and exposes a call that fetches the account's
 * locations. The private constructor plus getInstance lets initialization run only when the holder
 * is first created. The SDK gets TokenProvider for connection tokens and a listener that only logs
 * status changes. Because loadLocations is an instance method, an initialized Terminal already
 * exists whenever it is called.
 */
package com.selreren.totem.business.pay.stripe.steps

import android.util.Log
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.LocationListCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ListLocationsParameters
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InitialTerminal private constructor(
){
    companion object {
        private var instance: InitialTerminal? = null

        @Throws(TerminalException::class)
        fun getInstance(): InitialTerminal {
            // The holder is stored only after initialTerminal returns. If initialization throws,
            // instance stays null and the next getInstance call tries again.
            if (instance == null) {
                val created = InitialTerminal()
                created.initialTerminal()
                instance = created
            }

            return instance!!
        }
    }

    @Throws(TerminalException::class)
    private fun initialTerminal() {
        // Initialization uses the application context and verbose SDK logging, and TokenProvider
        // supplies connection tokens whenever the SDK asks for one.
        Terminal.initTerminal(HPBaseApplication.self,
            LogLevel.VERBOSE,
            TokenProvider(),
            object : TerminalListener {
                override fun onConnectionStatusChange(status: ConnectionStatus) {
                    Log.i("ConnectionStatusChange", status.toString())
                }
                override fun onPaymentStatusChange(status: PaymentStatus) {
                    Log.i("PaymentStatusChange", status.toString())
                }
            })
    }

    suspend fun loadLocations(): List<Location> = suspendCancellableCoroutine {
        // Only one page of up to 100 locations is requested, and hasMore is ignored, so any
        // further locations are never loaded.
        Terminal.getInstance().listLocations(ListLocationsParameters.Builder().apply { limit = 100 }.build(), object : LocationListCallback {
            override fun onSuccess(locations: List<Location>, hasMore: Boolean) {
                d("TapToPayTest 获取位置成功")
                if (it.isActive) {
                    it.resume(locations)
                }
            }

            override fun onFailure(e: TerminalException) {
                d("TapToPayTest 获取位置失败:" + e.message)
                if (it.isActive) {
                    it.resumeWithException(e)
                }
            }
        })

    }
}
