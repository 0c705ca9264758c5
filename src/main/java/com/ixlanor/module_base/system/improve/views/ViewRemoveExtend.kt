/*
 * Detaches a view from its parent, wrapping the removal in switchThreadToMain.
 */
package com.ixlanor.module_base.system.improve.views

import android.view.View
import android.view.ViewGroup
import com.ixlanor.module_base.system.thread.switchThreadToMain

/**
 * 将自身从父控件中剔除
 */
@Suppress("unused")
fun View?.removeSelfFromParent() {
    if (this == null) {
        return
    }

    // Only a ViewGroup parent is handled. A detached view, or a parent of another type, is left as
    // is.
    parent?.let { parentView ->
        if (parentView is ViewGroup) {
            switchThreadToMain {
                parentView.safetyRemoveView(this)
            }
        }
    }
}

/**
 * A separate JVM name keeps this wrapper from clashing with the extension's static signature.
 */
@JvmName("removeSelfFromParentOf")
fun removeSelfFromParent(view: View?) = view.removeSelfFromParent()
