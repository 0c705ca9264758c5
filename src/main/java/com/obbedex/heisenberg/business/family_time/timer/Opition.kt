package com.obbedex.heisenberg.business.family_time.timer

import kotlinx.coroutines.Job

class Opition {
    // settings value
    /**
     * order execution
     */
    var isOrder: Boolean = false

    /**
     * number of run events
     */
    var times: Int = Int.MAX_VALUE
        get() {
            // Values below 1 fall back to Int.MAX_VALUE, so a zero or negative count means the
            // timer keeps ticking.
            return if (field < 1) Int.MAX_VALUE else field
        }

    /**
     * callback interval
     */
    var delay: Long = 0
        get() {
            // Only exactly 0 maps to 1000 ms. Any other value, negative ones included, is returned
            // unchanged.
            return if (field == 0L) 1000 else field
        }

    /**
     * follow the lifecycle's callbacks and pauses
     */
    var followLifecycleState: Boolean = true

    /**
     * event callback
     */
    var tiktok: suspend (tiktokTimes: Int) -> Unit = {}

    /**
     * event callback
     */
    var tiktokNoLifecycle: (tiktokTimes: Int) -> Unit = {}

    /**
     * finish callback
     */
    var done: () -> Unit = {}

    // reserve values
    /**
     * times value in the halfway stage
     */
    internal var readyTiktokTimes = 0

    /**
     * bridge to timer result object
     */
    internal var result: WukongTimerResult? = null

    /**
     * halfway countdown job
     */
    internal var coundDownJob: Job? = null

    /**
     * Cancel the timer
     */
    fun cancelCountdown() {
        // Does nothing while result is null.
        result?.cancel()
    }

    /**
     * Immediately execute the finish event and cancel the timer
     */
    fun immediatelyFinish() {
        result?.immediatelyFinish()
    }
}
