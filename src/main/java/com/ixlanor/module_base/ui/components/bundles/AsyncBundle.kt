/*
 * Lets bundles run suspend blocks in the coroutine scope of bundleLifeCycle, on the main or IO
 * dispatcher. When bundleLifeCycle is null, nothing is launched.
 */
package com.ixlanor.module_base.ui.components.bundles

import androidx.lifecycle.coroutineScope

import com.ixlanor.module_log.d

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface AsyncBundle : BundleInterface {

    /**
     * 协程异步执行
     */
    fun launch(block: suspend CoroutineScope.(Job) -> Unit) {
        // The extra Job is a child of the lifecycle scope's Job, so lifecycle cancellation cancels
        // it. The block receives it and can cancel it, and it completes when the launched
        // coroutine ends.
        val job = Job(bundleLifeCycle?.coroutineScope?.coroutineContext?.get(Job))
        bundleLifeCycle?.coroutineScope?.launch(Dispatchers.Main + job) {
            d("ffffffffffffffff ${this}")
            block.invoke(this, job)
        }?.invokeOnCompletion { job.complete() }
    }

    /**
     * 协程IO异步执行
     */
    fun launchIO(block: suspend CoroutineScope.(Job) -> Unit) {
        val job = Job(bundleLifeCycle?.coroutineScope?.coroutineContext?.get(Job))
        bundleLifeCycle?.coroutineScope?.launch(Dispatchers.IO + job) {
            block.invoke(this, job)
        }?.invokeOnCompletion { job.complete() }
    }
}
