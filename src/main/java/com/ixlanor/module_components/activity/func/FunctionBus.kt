/*
 * Builds and holds the helper cases for starting activities for a result and for media selection,
 * each added as an observer of the owning activity's lifecycle. Get instances from create, which
 * runs initChildFunction; reading either lateinit field before that call throws.
 */
package com.ixlanor.module_components.activity.func

import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.activity.assistant.functionAssistant.MediaSelectorCase
import com.ixlanor.module_components.activity.assistant.functionAssistant.StartActivityForResultCase

class FunctionBus(private val activity: HPBaseActivity<*>) {

    lateinit var startActivityForResultCase: StartActivityForResultCase

    lateinit var mediaSelectorCase: MediaSelectorCase

    companion object {
        fun create(activity: HPBaseActivity<*>): FunctionBus {
            val functionBus = FunctionBus(activity)
            functionBus.initChildFunction()
            return functionBus
        }
    }

    /**
     * Calling this again creates new cases and adds them as observers, leaving the earlier ones
     * registered.
     */
    fun initChildFunction() {
        startActivityForResultCase = StartActivityForResultCase(activity)
        activity.lifecycle.addObserver(startActivityForResultCase)

        mediaSelectorCase = MediaSelectorCase(activity)
        activity.lifecycle.addObserver(mediaSelectorCase)
    }
}
