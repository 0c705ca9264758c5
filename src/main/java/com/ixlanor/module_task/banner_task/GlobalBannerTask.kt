package com.ixlanor.module_task.banner_task

import android.view.View
import android.view.ViewGroup
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_log.d
import com.ixlanor.module_task.TaskBenchmark
import com.ixlanor.module_task.values.TaskValue
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The global banner queue: submitted tasks run one at a time on the main thread. A banner view is
 * put on top of the current activity's content; the next task starts when the current one is done.
 */
val globalBannerTask: MutableSharedFlow<TaskBenchmark> =
    MutableSharedFlow<TaskBenchmark>(extraBufferCapacity = Int.MAX_VALUE).also { flow ->
        // Subscribes at once (undispatched), so no task emitted after this is lost.
        GlobalScope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
            flow.collect { runBannerTask(it) }
        }
    }

private suspend fun runBannerTask(task: TaskBenchmark) {
    suspendCancellableCoroutine<Unit> { continuation ->
        task.setTaskExecutionListenerInner(object : TaskBenchmark.TaskExecutionListener {
            override fun taskDone() {
                TaskValue.taskList.remove(task)
                d("globalBannerTask 任务完成[${task::class.simpleName}]")
                if (continuation.isActive) continuation.resume(Unit)
            }
        })
        if (task is View) {
            val content = ActivityStackManager.get().currentActivity()
                .findViewById<ViewGroup>(android.R.id.content)
            content.addView(task)
        }
        task.executeTask()
    }
}
