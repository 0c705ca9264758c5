/*
 * Extension that makes this owner's LifecycleRegistry follow targetOwner: an observer added to
 * targetOwner forwards each of the six lifecycle events to the receiver. The receiver's lifecycle
 * must be a LifecycleRegistry. If the cast fails or handling an event throws, the observer removes
 * itself from targetOwner and the receiver stops following. Because ON_DESTROY is forwarded too,
 * the receiver ends in DESTROYED when the parent does.
 */
package com.ixlanor.module_codescanner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 让子容器（LifecycleOwner）的生命周期跟随父容器 [targetOwner] 同步，保证不会导致发生内存泄漏*/
internal fun LifecycleOwner.makeLifecycleSynchronizeWithParentOwner(targetOwner: LifecycleOwner) {
    // If the parent is already past CREATED when the observer is added, the registry replays the
    // earlier events to it, so the child catches up at once.
    targetOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            try {
                (this@makeLifecycleSynchronizeWithParentOwner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            } catch (e: Exception) {
                // Here this is the anonymous observer, not the child owner, so only the forwarding
                // is detached.
                targetOwner.lifecycle.removeObserver(this)
            }

        }

        override fun onStart(owner: LifecycleOwner) {
            try {
                (this@makeLifecycleSynchronizeWithParentOwner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
            } catch (e: Exception) {
                targetOwner.lifecycle.removeObserver(this)
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            try {
                (this@makeLifecycleSynchronizeWithParentOwner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            } catch (e: Exception) {
                targetOwner.lifecycle.removeObserver(this)
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            try {
                (this@makeLifecycleSynchronizeWithParentOwner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            } catch (e: Exception) {
                targetOwner.lifecycle.removeObserver(this)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            try {
                (this@makeLifecycleSynchronizeWithParentOwner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            } catch (e: Exception) {
                targetOwner.lifecycle.removeObserver(this)
            }
        }

        // Moving the child to DESTROYED runs its own observers' destroy callbacks.
        override fun onDestroy(owner: LifecycleOwner) {
            try {
                (this@makeLifecycleSynchronizeWithParentOwner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            } catch (e: Exception) {
                targetOwner.lifecycle.removeObserver(this)
            }
        }
    })
}
