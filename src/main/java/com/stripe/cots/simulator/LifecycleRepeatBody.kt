package com.stripe.cots.simulator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Waits for the first non-null value of the activity's proceed signal, then finishes the activity.
 */
class LifecycleRepeatBody(
    private val activity: SimulatedContactlessPaymentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SimulatedContactlessPaymentActivity.shouldProceed.filterNotNull().first()
        activity.finish()
    }
}
