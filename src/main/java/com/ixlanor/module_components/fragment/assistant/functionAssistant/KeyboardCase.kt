/*
 * Hides the soft keyboard each time the observed fragment pauses, so it does not stay open once
 * the fragment leaves the foreground.
 */
package com.ixlanor.module_components.fragment.assistant.functionAssistant

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ixlanor.module_base.system.improve.keyboard.hideKeyboard
import com.ixlanor.module_components.fragment.HPBaseFragment

internal class KeyboardCase(private val fragment: HPBaseFragment<*, *, *>) :
    DefaultLifecycleObserver {


   override fun onPause(owner: LifecycleOwner) {
       super.onPause(owner)
       fragment.hideKeyboard()
   }

}
