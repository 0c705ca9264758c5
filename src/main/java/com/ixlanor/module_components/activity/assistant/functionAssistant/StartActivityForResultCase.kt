/*
 * Registers one StartActivityForResult launcher for the activity when its lifecycle reaches
 * onCreate and forwards each ActivityResult to every callback in a shared list. Callers add a
 * callback, then launch an Intent through launcher. Every registered callback sees every result,
 * including cancelled ones, so a callback meant to fire once must remove itself. onDestroy empties
 * the list.
 */
package com.ixlanor.module_components.activity.assistant.functionAssistant

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ixlanor.module_components.activity.HPBaseActivity

class StartActivityForResultCase(private val activity: HPBaseActivity<*>) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        register()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        resultList.clear()
    }

    private val resultList = arrayListOf<HpActivityForResultCallback>()

    fun addHpActivityForResultCallback(hpActivityForResultCallback: HpActivityForResultCallback) {
        resultList.add(hpActivityForResultCallback)
    }

    fun removeHpActivityForResultCallback(hpActivityForResultCallback: HpActivityForResultCallback) {
        resultList.remove(hpActivityForResultCallback)
    }

    fun interface HpActivityForResultCallback {
        fun result(result: ActivityResult)
    }
    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Reading this before onCreate has run throws, because the backing lateinit field is not yet
     * set.
     */
    val launcher: ActivityResultLauncher<Intent>
        get() = startActivityForResult

    private fun register() {
        startActivityForResult = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            resultList.forEach { c ->
                c.result(it)
            }
        }
    }
}
