/*
 * Registers the activity's photo-picker and gallery launchers when its lifecycle reaches onCreate
 * and passes every returned URI list to the callbacks that callers add. All ten launchers feed one
 * shared callback list, so a listener hears results from whichever launcher fired. Callers add a
 * callback, then take a launcher from the public properties and launch it. onDestroy empties the
 * list.
 */
package com.ixlanor.module_components.activity.assistant.functionAssistant

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ixlanor.module_components.activity.HPBaseActivity

class MediaSelectorCase(private val activity: HPBaseActivity<*>) : DefaultLifecycleObserver {

    /**
     * Registration happens here because the AndroidX result API rejects registerForActivityResult
     * once the owner has reached STARTED.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        register()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        resultList.clear()
    }

    private val resultList = arrayListOf<HpSystemMediaSelectorCallback>()

    fun addMediaSelectorCaseCallback(hpActivityForResultCallback: HpSystemMediaSelectorCallback) {
        resultList.add(hpActivityForResultCallback)
    }

    fun removeMediaSelectorCaseCallback(hpActivityForResultCallback: HpSystemMediaSelectorCallback) {
        resultList.remove(hpActivityForResultCallback)
    }

    fun interface HpSystemMediaSelectorCallback {
        fun result(result: List<Uri>)
    }

    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
        private set
    private lateinit var singlePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    val singleLauncher: ActivityResultLauncher<PickVisualMediaRequest>
        get() = singlePhotoPickerLauncher

    // 多选启动器，第 i 个最多可选 i + 2 项
    val multiLauncher = arrayListOf<ActivityResultLauncher<PickVisualMediaRequest>>()
    private fun register() {
        try {
            // Index 0 allows two items and index 7 allows nine, so a caller wanting up to five
            // picks uses multiLauncher[3].
            for (i in 0 until 8) {
                multiLauncher.add(
                    activity.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(i + 2)) {
                        // A cancelled multi-pick yields an empty list, which is still passed to
                        // every callback.
                        resultList.forEach { cc ->
                            cc.result(it)
                        }
                    }
                )
            }
            singlePhotoPickerLauncher =
                activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                    uri ?: return@registerForActivityResult
                    resultList.forEach { cc ->
                        cc.result(listOf(uri))
                    }
                }

            galleryLauncher =
                activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val uri = result.data?.data
                        uri ?: return@registerForActivityResult
                        resultList.forEach { cc ->
                            cc.result(listOf(uri))
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }
}
