/*
 * Attaches back-press handling and keyboard hiding to a fragment by registering two helper
 * observers on its lifecycle. Callers use create, which builds the bus and registers both helpers.
 * Building it with the constructor alone leaves the helpers unset until initChildFunction runs.
 */
package com.ixlanor.module_components.fragment.assistant.functionAssistant.bus

import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.assistant.functionAssistant.BackPressCase
import com.ixlanor.module_components.fragment.assistant.functionAssistant.KeyboardCase

class FFunctionBus(private val fragment: HPBaseFragment<*, *, *>) {
    private lateinit var keyboardCase: KeyboardCase
    private lateinit var backPressCase: BackPressCase

    companion object {
        fun create(fragment: HPBaseFragment<*, *, *>): FFunctionBus {
            return fragment.let {
                val bus = FFunctionBus(it)
                bus.initChildFunction()
                bus
            }
        }
    }

    /**
     * Each call adds another pair of observers.
     */
    fun initChildFunction() {
        backPressCase = BackPressCase(fragment)
        fragment.lifecycle.addObserver(backPressCase)
        keyboardCase = KeyboardCase(fragment)
        fragment.lifecycle.addObserver(keyboardCase)
    }

}
