/*
 * Runs a repeating countdown through a main-thread Handler tied to an owner's lifecycle. Each
 * EVENT message runs one tick and then posts either the next EVENT or, after the last tick,
 * ALL_DONE, op.delay later, so the ticks form a self-rescheduling chain. The tick count persists
 * across pause and resume.
 */
package com.obbedex.heisenberg.business.family_time.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_log.d

class TimerLifecycleObserver(
    private val ignoreLifecycle: Boolean,
    val followLifecycle: Boolean,
    val op: Opition
) : DefaultLifecycleObserver {

    companion object {
        private const val EVENT = 987
        private const val ALL_DONE = 988
    }

    // the number of execution events
    private var tiktokTimes = 0

    // timer handler
    private var timerHandler: Handler? = null

    // whether done has already been delivered
    private var allDone = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // init handler
        timerHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                // the event
                EVENT -> {
                    d("TimerLifecycleObserver 收到回调")
                    if (ignoreLifecycle) {
                        // The count rises before the callback runs, so the first tick reports 1,
                        // and the callback is skipped once the count passes times.
                        tiktokTimes++
                        if (tiktokTimes <= op.times) {
                            op.tiktokNoLifecycle(tiktokTimes)
                        }
                        // 最后一次了，下次调用“完成”事件
                        if (op.times <= tiktokTimes) {
                            // With times = 3 and the default delay of 1000 ms, ticks fire at 0,
                            // 1000 and 2000 ms after resume, and done fires at 3000 ms.
                            timerHandler?.sendEmptyMessageDelayed(ALL_DONE, op.delay)
                        } else { // 不是
                            timerHandler?.sendEmptyMessageDelayed(EVENT, op.delay)
                        }
                    } else {
                        // The next message is posted only after the suspend callback returns, so a
                        // slow tick stretches the interval. The job is stored so that onResume and
                        // TimerRecord.cancel can see it.
                        op.coundDownJob = owner.lifecycleScope.launchInMain {
                            tiktokTimes++
                            if (tiktokTimes <= op.times) {
                                op.tiktok(tiktokTimes)
                            }
                            // 最后一次了，下次调用“完成”事件
                            if (op.times <= tiktokTimes) {
                                timerHandler?.sendEmptyMessageDelayed(ALL_DONE, op.delay)
                            } else {
                                timerHandler?.sendEmptyMessageDelayed(EVENT, op.delay)
                            }
                        }
                    }
                }
                // all done
                ALL_DONE -> {
                    // Set before done runs, so a later onResume will not restart the chain.
                    allDone = true
                    op.done()
                }
            }
            true
        })
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Pending messages are cleared first, so a resume fires a tick at once instead of waiting
        // out the old delay.
        timerHandler?.removeCallbacksAndMessages(null)
        // A tick still running posts its own next message.
        if (!allDone && op.coundDownJob?.isActive != true) timerHandler?.sendEmptyMessage(EVENT)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // When the lifecycle is ignored or not followed, pending messages survive the pause and
        // ticking continues.
        if (!ignoreLifecycle && followLifecycle) {
            timerHandler?.removeCallbacksAndMessages(null)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        timerHandler?.removeCallbacksAndMessages(null)
    }
}
