/*
 * Top-level helpers that launch an Intent and receive its result through the
 * StartActivityForResultCase of the activity on top of ActivityStackManager. A once-callback
 * unregisters itself on its first result. The other form stays registered until it is removed or
 * the activity is destroyed. Because every callback in the case hears every result, a lasting
 * callback also fires for launches made elsewhere.
 */
package com.ixlanor.module_components.activity.extends_

import android.content.Intent

import androidx.activity.result.ActivityResult

import com.ixlanor.module_components.activity.assistant.functionAssistant.StartActivityForResultCase
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager

/**
 * 回调触发一次后自动移除
 */
inline fun setActivityResultCallbackOnce(crossinline onResult: (ActivityResult) -> Unit) {
    ActivityStackManager.get().currentActivity().functionBus.startActivityForResultCase.addHpActivityForResultCallback(
        object : StartActivityForResultCase.HpActivityForResultCallback {
            override fun result(result: ActivityResult) {
                ActivityStackManager.get().currentActivity().functionBus.startActivityForResultCase.removeHpActivityForResultCallback(
                    this
                )
                onResult.invoke(result)
            }
        }
    )
}

/**
 * 回调一直保留
 */
inline fun setActivityResultCallback(crossinline onResult: (ActivityResult) -> Unit) {
    ActivityStackManager.get().currentActivity().functionBus.startActivityForResultCase.addHpActivityForResultCallback(
        object : StartActivityForResultCase.HpActivityForResultCallback {
            override fun result(result: ActivityResult) {
                onResult.invoke(result)
            }
        }
    )
}

/**
 * Launches with no callback of its own; any callbacks already registered still receive the result.
 */
fun launchActivity(intent: Intent) {
    ActivityStackManager.get().currentActivity().functionBus.startActivityForResultCase.launcher.launch(
        intent
    )
}

fun launchActivityForResult(
    intent: Intent, result: (ActivityResult) -> Unit
) {
    ActivityStackManager.get().currentActivity().functionBus.startActivityForResultCase.launcher.launch(
        intent
    )
    setActivityResultCallbackOnce { result.invoke(it) }
}
