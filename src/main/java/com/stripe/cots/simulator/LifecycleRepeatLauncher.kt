/*
 * Lets the activity finish once the proceed signal emits a non-null value, checking only while its
 * lifecycle is at least the given state.
 */
package com.stripe.cots.simulator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [LifecycleRepeatBody] on [owner] every time its lifecycle reaches [state].
 */
class LifecycleRepeatLauncher(
    val owner: LifecycleOwner,
    val state: Lifecycle.State,
    val activity: SimulatedContactlessPaymentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This call suspends until the owner is destroyed, cancelling the body whenever the
        // lifecycle drops below the state and restarting it afterwards.
        owner.repeatOnLifecycle(state, LifecycleRepeatBody(activity))
    }
}
