/*
 * Runs loading operations one at a time through a blocking queue, drained by one coroutine that
 * starts when the object is first accessed. Each task runs on the main dispatcher, its returned
 * tag is logged, and a 300 ms pause follows before the next take.
 */
package com.ixlanor.module_loading

import com.ixlanor.module_log.d
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loading操作任务类
 */

object LoadingTask {

    private var isRunning = false

    private val taskQueue: LinkedBlockingQueue<suspend () -> String> = LinkedBlockingQueue()

    init {
        start()
    }

    private fun start() {
        if (!isRunning) {
            isRunning = true
            CoroutineScope(Dispatchers.IO).launch {
                while (isRunning) {
                    // take blocks this IO thread until a task is offered, so the loop waits
                    // without polling.
                    val task = taskQueue.take()
                    try {
                        d("LoadingTask 准备执行loading任务")
                        val taskTag = withContext(Dispatchers.Main) { task() }
                        d("LoadingTask loading任务执行完毕,taskTag=$taskTag")
                        delay(300)
                    } catch (e: Exception) {
                        d("LoadingTask 执行loading任务时发生异常: ${e.message}")
                    }
                }
            }
        }
    }

    fun addTask(task: suspend () -> String) {
        taskQueue.offer(task)
    }

    fun stop() {
        isRunning = false
    }

    fun clearTaskQueue() {
        d("LoadingTask 清空loading任务队列")
        taskQueue.clear()
    }
}
