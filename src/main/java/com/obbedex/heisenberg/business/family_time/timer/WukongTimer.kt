/*
 * Runs a countdown on the main thread: each tick passes an index to op.tiktok and then waits
 * op.delay, and after the last tick op.done is called. Progress lives in op.readyTiktokTimes,
 * which response advances, so a lifecycle-bound timer resumes where it paused.
 */
package com.obbedex.heisenberg.business.family_time.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_log.d
import com.obbedex.heisenberg.os_assist.system_improve.coroutine.cancelAndJoinImmediately

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 对象:主协程  LifecycleOwner 宿主
 * 参数:函数变
 * 返回:计时器以及回调句柄
 * 疑问:是否需要pause功能 还是这个由 lifecycle
 */
fun LifecycleOwner.countDownTimer(func: Opition.() -> Unit): WukongTimerResult {
    val op = Opition()
    op.func()
    val job = lifecycleScope.launchInMain {
        if (op.followLifecycleState) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The count is recomputed from ticks already done each time RESUMED is re-entered,
                // e.g. times 10 with 4 done runs 6 more.
                repeat(op.times - op.readyTiktokTimes) {
                    response(op)
                }
            }
        } else {
            repeat(op.times - op.readyTiktokTimes) {
                response(op)
            }
        }
    }

    op.result = WukongTimerResult(job, op)
    return op.result!!
}

fun countDownTimerGlobal(func: Opition.() -> Unit): WukongTimerResult {
    val op = Opition()
    op.func()
    val job = GlobalScope.launchInMain {
        // Starts from op.times, ignoring ticks already counted.
        repeat(op.times) {
            response(op)
        }
    }
    return WukongTimerResult(job, op)
}


private suspend fun response(op: Opition) {
    // With times 3, ordered gives 0,1,2; otherwise 3,2,1.
    val realIndex = if (op.isOrder) {
        op.readyTiktokTimes
    } else {
        op.times - op.readyTiktokTimes
    }
    d("WukongTimer 倒数器回调[$realIndex]")
    op.tiktok(realIndex)

    op.readyTiktokTimes++
    if (op.times == op.readyTiktokTimes) {
        d("WukongTimer 倒数器结束")
        op.done()

        // The last tick skips the delay and cancels the job held in coundDownJob, if set.
        op.coundDownJob?.cancelAndJoinImmediately()
    } else {
        delay(op.delay)
    }
}
