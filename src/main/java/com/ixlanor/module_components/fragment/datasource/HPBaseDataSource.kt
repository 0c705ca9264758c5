package com.ixlanor.module_components.fragment.datasource

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Base class for data sources owned by a view model and bound to a lifecycle.
 */
abstract class HPBaseDataSource : DataSourceInterface {
    /**
     * Stays null until setLifecycleOwner is called, so lifecycle is null until then.
     */
    private var hpLifecycle: LifecycleOwner? = null

    internal fun setLifecycleOwner(lifecycle: LifecycleOwner) {
        hpLifecycle = lifecycle
    }

    val lifecycle: Lifecycle?
        get() = hpLifecycle?.lifecycle

    private var hpViewModelScope: CoroutineScope? = null

    // Falls back to a main-thread scope backed by this source's own job
    private val hpScope: CoroutineScope
        get() = hpViewModelScope ?: CoroutineScope(
            Dispatchers.Main + job
        ).also {
            // Cached so later reads reuse one scope; if setCoroutineScope ran first, this fallback
            // is never built.
            hpViewModelScope = it
        }

    /**
     * Replaces any cached fallback; coroutines already started there keep running until
     * viewmodelCleared.
     */
    fun setCoroutineScope(viewModelScope: CoroutineScope){
        this.hpViewModelScope = viewModelScope
    }

    /**
     * Cancelling this stops only the fallback scope, not a scope passed to setCoroutineScope.
     */
    private val job: CompletableJob = Job()

    fun viewmodelCleared(){
        // Cancel the job behind the fallback scope when the source is cleared.
        job.cancel()
    }
}
