package com.ixlanor.module_task.values

import com.ixlanor.module_task.TaskBenchmark

object TaskValue {
    /**
     * Banner tasks submitted and not yet done, in submit order. Touched on the main thread only.
     */
    val taskList = ArrayList<TaskBenchmark>()
}
