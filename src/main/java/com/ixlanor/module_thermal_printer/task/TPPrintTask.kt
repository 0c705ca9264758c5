/*
 * Runs queued suspend tasks one at a time, in the order they were added, on a single coroutine
 * launched on Dispatchers.IO when the object is first used. The worker blocks on the queue and
 * waits for each task to finish before taking the next. It logs any exception instead of
 * rethrowing, so later tasks still run. stop clears the flag that the loop checks between tasks.
 */
package com.ixlanor.module_thermal_printer.task

import android.util.Log

import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TPPrintTask {
    private val taskQueue = LinkedBlockingQueue<suspend () -> Unit>()
    private var isRunning = false

    // After the fields: an init block above them ran start() before isRunning=false and the queue were set.
    init {
        start()
    }

    private fun start() {
        if (!isRunning) {
            isRunning = true
            GlobalScope.launch(Dispatchers.IO) {
                while (isRunning) {
                    val task = taskQueue.take()
                    try {
                        Log.d(
                            "LocalProxy",
                            " 取出一个任务"
                        )
                        task.invoke()
                        Log.d(
                            "LocalProxy",
                            " 任务执行完毕"
                        )
                    } catch (e: Exception) {
                        Log.d(
                            "LocalProxy",
                            " 任务执行异常:${e.message}"
                        )
                    }
                }
            }
        }
    }

    fun addTask(task: suspend () -> Unit) {
        // The queue has no capacity bound, so offer does not block the caller and the task is
        // always queued.
        taskQueue.offer(task)
    }

    fun stop() {
        isRunning = false
    }

}
