/*
 * Binds a request's coroutine Job to the lifecycle of the object that started the request, so that
 * the job is cancelled when that holder is destroyed. observerLifecycleIfNeeded finds a Lifecycle
 * from the holder and passes it to cancelWhenDestroy, which registers an onDestroy observer. The
 * same Job is returned in every case, so callers can keep using it.
 */
package com.ixlanor.module_venom.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.ixlanor.module_log.d
import com.ixlanor.module_venom.outdated_request.NetGo
import com.ixlanor.module_venom.utils.getRequestHolderName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import okhttp3.HttpUrl

class LifecycleBus {


    /**
     * A null holder, or a holder of any other type, leaves the job unobserved. A Lifecycle is used
     * directly, while a LifecycleOwner or NetGo supplies its lifecycle property.
     */
    fun observerLifecycleIfNeeded(requestHolder: Any?, reallyRequestUrl: HttpUrl?, requestJob: Job): Job {
        if (requestHolder == null) {
            return requestJob
        }

        when (requestHolder) {
            is Lifecycle -> {
                cancelWhenDestroy(requestHolder, reallyRequestUrl, requestHolder, requestJob)
            }
            is LifecycleOwner -> {
                cancelWhenDestroy(requestHolder.lifecycle, reallyRequestUrl, requestHolder, requestJob)
            }
            is NetGo -> {
                cancelWhenDestroy(requestHolder.lifecycle, reallyRequestUrl, requestHolder, requestJob)
            }
        }

        return requestJob
    }

    /**
     * 在组件的onDestroy 的event被响应时 ,如果所在的网络请求还未结束,立即终止网络请求
     */
    private fun cancelWhenDestroy(lifecycle: Lifecycle?, reallyRequestUrl: HttpUrl?, requestHolder: Any?, requestJob: Job) {
        if (lifecycle == null) {
            return
        }
        // The observer is added on Dispatchers.Main because Lifecycle.addObserver expects the main
        // thread. If the lifecycle is already destroyed, its coroutineScope is already cancelled,
        // so this block does not run.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    GlobalScope.launch(Dispatchers.Main) {
                        d("网络框架日志:[" + reallyRequestUrl + "] ---------------------------------宿主是[" + requestHolder.getRequestHolderName() + "],生命周期也结束,网络请求的job:" + requestJob.isActive + ",立即取消----------------------------------------")
                        // A job that has already completed or been cancelled is left alone.
                        if (requestJob.isActive) {
                            requestJob.cancelAndJoin()
                        }
                    }
                }
            })
        }

    }

}
