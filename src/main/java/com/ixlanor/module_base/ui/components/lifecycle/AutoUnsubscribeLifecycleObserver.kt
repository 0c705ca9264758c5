/*
 * Lifecycle observer base: when the owner is destroyed it calls the overridable destroy hook, then
 * unregisters itself from that owner's lifecycle.
 */
package com.ixlanor.module_base.ui.components.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**在 onDestroy 时回调 [destroy] 并自动移除自身观察者*/
abstract class AutoUnsubscribeLifecycleObserver : DefaultLifecycleObserver {
    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy(owner)
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Does nothing by default; subclasses override it for cleanup.
     */
    open fun destroy(owner: LifecycleOwner) {

    }
}
