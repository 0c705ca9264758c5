/*
 * Queues banner tasks from a coroutine launched in GlobalScope through launchInMain. Each
 * submission is logged and may be dropped when a task of the same class is already in
 * TaskValue.taskList. Otherwise the task is appended there and emitted on globalBannerTask.
 */
package com.ixlanor.module_task.banner_task

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_log.d
import com.ixlanor.module_task.TaskBenchmark
import com.ixlanor.module_task.values.TaskValue
import kotlinx.coroutines.GlobalScope

object GlobalBannerTaskSubmitter {
    /**
     * @param task                task任务
     * @param onlyOneInSameTypeTask 当列表中已存在同类型任务实例时,是否放弃本次任务.
     */
    fun submit(task: TaskBenchmark, onlyOneInSameTypeTask: Boolean = false) {
        launchInMain(GlobalScope) {
            d("globalBannerTask 准备添加任务[${task::class.simpleName}],任务缓存有${TaskValue.taskList.size}个任务")
            if (onlyOneInSameTypeTask) {
                if (existSameTask(task)) {
                    return@launchInMain
                }
            }
            d("globalBannerTask 添加一个任务[${task::class.simpleName}]")
            TaskValue.taskList.add(task)
            globalBannerTask.emit(task)
        }
    }

    /**
     * Compares exact runtime classes, so an instance of a subclass does not count as the same
     * type.
     */
    private fun existSameTask(task:TaskBenchmark):Boolean {
        for (t in TaskValue.taskList) {
            if (task.javaClass == t.javaClass) {
                return true
            }
        }
        return false
    }

}
