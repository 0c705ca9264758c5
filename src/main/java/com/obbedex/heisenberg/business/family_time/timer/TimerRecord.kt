/*
 * Handle for a set timer. It stops the observer's ticking and detaches it from the owner's
 * lifecycle, and can run done first.
 */
package com.obbedex.heisenberg.business.family_time.timer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelAndJoin

class TimerRecord(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: TimerLifecycleObserver,
    val op: Opition
) {

    /**
     * Cancel timer
     */
    fun cancel() {
        op.coundDownJob?.cancel(CancellationException("timer is cancel"))
        // Joins the cancelled tick inside a coroutine, so cancel itself never suspends.
        lifecycleOwner.lifecycleScope.launchInMain {
            op.coundDownJob?.cancelAndJoin()
        }
        // Clears the handler's queued messages, which removing the observer alone would leave
        // pending.
        observer.onDestroy(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

    /**
     * 立马执行完成回调
     */
    fun immediatelyFinish() {
        op.done()
        cancel()
    }
}
