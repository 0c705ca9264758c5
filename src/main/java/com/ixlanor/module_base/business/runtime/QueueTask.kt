/*
 * Runs queued suspend tasks one at a time, in the order added, on the main thread. Construction
 * starts a consumer coroutine in the owner's lifecycleScope on the IO dispatcher. It blocks on the
 * queue, switches to Main for each task, then waits taskFinishedDelay before taking the next. A
 * task that throws is logged and skipped. stop only clears the flag, so the loop ends after the
 * current take and task finish, or when the lifecycle scope is cancelled.
 */
package com.ixlanor.module_base.business.runtime

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * 队列任务类
 */
class QueueTask(
    val lifecycleOwner: LifecycleOwner,
    // 单个任务执行完成的延迟时间
    val taskFinishedDelay: Long = 0L
) {

    private val taskQueue = LinkedBlockingQueue<suspend () -> Unit>()
    private var isRunning = false

    init {
        start()
    }

    private fun start() {
        if (!isRunning) {
            isRunning = true
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                while (isRunning) {
                    // 单个任务异常不会中断队列
                    try {
                        // runInterruptible lets cancelling the lifecycle scope interrupt the
                        // blocking take.
                        val task = runInterruptible { taskQueue.take() }
                        Log.d("LocalProxy", " 取出一个任务")
                        withContext(Dispatchers.Main) {
                            task.invoke()
                            Log.d("LocalProxy", " 任务执行完毕")
                            // 等待任务执行完成的延迟时间
                            delay(taskFinishedDelay)
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so that cancellation ends the loop instead of being logged as a
                        // task failure.
                        throw e
                    } catch (e: Exception) {
                        Log.d("LocalProxy", " 任务执行异常:${e.message}")
                    }
                }
            }
        }
    }

    fun addTask(task: suspend () -> Unit) {
        taskQueue.offer(task)
    }

    fun stop() {
        isRunning = false
    }
}
