package com.obbedex.heisenberg.business.family_time.timer

import androidx.lifecycle.LifecycleOwner

/**
 * Set timer
 * @param ignoreLifecycle ignore all lifecycle states
 * @param followLifecycle follow the lifecycle's callbacks and pauses
 * @param func a function that sets options
 */
fun LifecycleOwner.setTimer(ignoreLifecycle: Boolean = false,
                            followLifecycle: Boolean = true,
                            func: Opition.() -> Unit
): TimerRecord {
    val option = Opition()
    // Options are applied before the observer is added. addObserver replays onCreate and onResume
    // up to the owner's current state, which can start ticking right away.
    option.func()
    val timerObserver = TimerLifecycleObserver(ignoreLifecycle, followLifecycle, option)
    this.lifecycle.addObserver(timerObserver)
    return TimerRecord(this, timerObserver, option)
}
