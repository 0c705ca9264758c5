/*
 * Sends system back presses to the fragment. The callback joins the activity dispatcher on resume,
 * tied to the view lifecycle, and is removed on destroy.
 */
package com.ixlanor.module_components.fragment.assistant.functionAssistant

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ixlanor.module_components.fragment.HPBaseFragment

/**
 * 回退监听，随碎片生命周期注册与移除
 */
internal class BackPressCase(private val fragment: HPBaseFragment<*, *, *>) :
    OnBackPressedCallback(true),
    DefaultLifecycleObserver {




    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        isEnabled = false
        remove()
    }



    override fun handleOnBackPressed() {
       // When the fragment does not consume the press, it goes to the activity instead.
       if(!fragment.onBackPressed()){
           isEnabled = false
           // Disabled first so the dispatcher skips this callback and hands the press to the next
           // handler, instead of looping back here.
           fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
           isEnabled = true
       }else{
           isEnabled = true
       }
    }


}
