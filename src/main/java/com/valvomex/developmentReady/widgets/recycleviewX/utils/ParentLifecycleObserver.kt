/*
 * Ties a RecycleViewX to a lifecycle so its refreshing animation is cancelled when that lifecycle
 * ends.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX

/**
 * 使用LifeCircle传播生命周期到子控件用的观察者
 */
class ParentLifecycleObserver(private val recycleViewX: RecycleViewX) : LifecycleObserver {
    /**
     * Runs only once the observer is added to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun doOnDestroy() {
        recycleViewX.headIconRefreshingAnim.cancel()
    }
}
