// Stand-in for the activity of Stripe's Tap to Pay ("cots") simulator, the vendor class the pieces in
// src/main/java/com/stripe/cots/simulator are written against. Only the members they use: the proceed
// signal they wait for, onCancel (back press), finish. A tap or a cancel sets shouldProceed.
package com.stripe.cots.simulator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SimulatedContactlessPaymentActivity : ComponentActivity() {
    companion object {
        /** null while waiting for the card; true = card presented, false = cancelled. */
        @JvmStatic
        val shouldProceed = MutableStateFlow<Boolean?>(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldProceed.value = null
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        lifecycleScope.launch(block = LifecycleRepeatLauncher(this, Lifecycle.State.STARTED, this))
    }

    /** The simulated card is presented. */
    fun onProceed() {
        shouldProceed.value = true
    }

    fun onCancel() {
        shouldProceed.value = false
    }
}
