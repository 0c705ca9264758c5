/*
 * Binds a lifecycle-observing holder to a fragment. create registers the instance with the
 * fragment's lifecycle before calling start, and since addObserver brings a new observer up to the
 * current state, the lifecycle hooks can run before start does.
 */
package com.ixlanor.module_components.fragment.dataset

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlanor.module_components.fragment.HPBaseFragment
import kotlinx.coroutines.Job

class DataSet(
    private val fragment: HPBaseFragment<*, *, *>
) : FragmentSetsBridge, LifecycleObserver {
    companion object {
        fun create(fragment: HPBaseFragment<*, *, *>): DataSet {
            return DataSet(fragment).also {
                fragment.lifecycle.addObserver(it)
            }.apply {
                start()
            }
        }
    }

    /**
     * Running jobs, keyed by any caller-chosen object and visible within this module.
     */
    internal var asyncJobs: HashMap<Any, Job> = HashMap()

    override fun start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun doOnCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun doOnStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun doOnResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun doOnPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun doOnDestroy() {
    }
}
