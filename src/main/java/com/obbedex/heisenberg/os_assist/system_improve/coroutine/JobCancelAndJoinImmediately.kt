/*
 * Cancels a Job at once, then waits for it to finish in a coroutine started by launchInMain on
 * GlobalScope, so the caller itself never suspends.
 */
package com.obbedex.heisenberg.os_assist.system_improve.coroutine

import com.ixlanor.module_base.components.coroutine.launchInMain
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 *该方法是在主线程返回的，不是在携程回调返回的
 */
fun Job.cancelAndJoinImmediately() {
    // Cancellation starts synchronously here, so the job is already cancelled when this function
    // returns, even before the join below has run.
    cancel(CancellationException("timer is cancel"))
    GlobalScope.launchInMain {
        cancelAndJoin()
    }
}
