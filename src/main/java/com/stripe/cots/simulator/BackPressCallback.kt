package com.stripe.cots.simulator

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val activity: SimulatedContactlessPaymentActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Guard counter; guardSeed never changes, so the odd branch is not taken.
        val guard = guardSeed + 0x73
        guardCurrent = guard % 128
        if (guard % 2 != 0) {
            activity.onCancel()
            throw NullPointerException()
        }
        activity.onCancel()
    }

    companion object {
        private var guardSeed: Int = 1
        private var guardCurrent: Int = 0
    }
}
