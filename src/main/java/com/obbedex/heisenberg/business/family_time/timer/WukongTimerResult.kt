/*
 * Handle from the countdown builders that cancels the timer job, or fires op.done first and then
 * cancels.
 */
package com.obbedex.heisenberg.business.family_time.timer

import com.obbedex.heisenberg.os_assist.system_improve.coroutine.cancelAndJoinImmediately

import kotlinx.coroutines.Job

class WukongTimerResult(private val countDownJob: Job, val op: Opition) {

    fun cancel() {
        countDownJob.cancelAndJoinImmediately()
    }


    /**
     *  立马勾起回调并且停止
     */
    fun immediatelyFinish() {
        op.done()
        this.cancel()
    }
}
