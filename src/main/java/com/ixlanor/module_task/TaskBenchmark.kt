/*
 * Contract for a runnable task that reports completion through two listeners set separately, a
 * public one and an inner one.
 */
package com.ixlanor.module_task

interface TaskBenchmark {
    fun executeTask()
    fun getMTaskExecutionListener(): TaskExecutionListener?
    fun getMTtaskExecutionListenerInner(): TaskExecutionListener?
    fun setTaskExecutionListener(taskExecutionListener: TaskExecutionListener)
    fun setTaskExecutionListenerInner(taskExecutionListenerInner: TaskExecutionListener)
    interface TaskExecutionListener {
        fun taskDone()
    }
}
