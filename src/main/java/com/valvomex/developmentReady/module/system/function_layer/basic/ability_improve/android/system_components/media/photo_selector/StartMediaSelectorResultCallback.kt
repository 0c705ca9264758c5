/*
 * Opens the system media picker on the current activity and hands the chosen URIs to a caller
 * lambda once. The photo picker launchers are tried first; if that throws, a plain ACTION_PICK
 * gallery intent is tried, and if that throws too, the lambda gets null. In both paths a one-shot
 * callback is registered on the activity's media selector case after launching.
 */
package com.valvomex.developmentReady.module.system.function_layer.basic.ability_improve.android.system_components.media.photo_selector

import android.content.Intent
import android.net.Uri

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.ixlanor.module_components.activity.assistant.functionAssistant.MediaSelectorCase
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager

/**
 * 给系统选择器设置一个用完即销毁的结果回调
 */
private fun Any?.setMediaSelectorCallbackOnce(callback: (List<out Uri>) -> Unit) {
    ActivityStackManager.get().currentActivity().functionBus.mediaSelectorCase.addMediaSelectorCaseCallback(
        object : MediaSelectorCase.HpSystemMediaSelectorCallback {
            // Removing itself before forwarding keeps later results from reaching this caller
            // again.
            override fun result(result: List<out Uri>) {
                // 确认返回后 解除回调保证只会调用一次
                ActivityStackManager.get().currentActivity().functionBus.mediaSelectorCase
                    .removeMediaSelectorCaseCallback(this)
                callback(result)
            }
        }
    )
}

fun Any.launchMediaSelector(
    intent: PickVisualMediaRequest,
    max: Int = 1,
    result: (List<out Uri>?) -> Unit
) {
    try {
        if (max == 1) {
            // 使用系统的单选选择器
            ActivityStackManager.get().currentActivity().functionBus.mediaSelectorCase.singleLauncher.launch(intent)
        } else {
            // 使用系统的选择器 进行选择
            ActivityStackManager.get().currentActivity().functionBus.mediaSelectorCase.multiLauncher[max - 2]
                .launch(intent)
        }
        setMediaSelectorCallbackOnce {
            // 截数
            result(it.take(max))
        }
    } catch (e: Exception) {

        try {
            val galleryLauncher =
                ActivityStackManager.get().currentActivity().functionBus.mediaSelectorCase.galleryLauncher
            val intent1 = Intent(Intent.ACTION_PICK)
            // ImageAndVideo sets no type, so the picker is not narrowed to images or videos.
            intent1.type = when (val mType = intent.mediaType) {
                is ActivityResultContracts.PickVisualMedia.ImageOnly -> "image/*"
                is ActivityResultContracts.PickVisualMedia.VideoOnly -> "video/*"
                is ActivityResultContracts.PickVisualMedia.SingleMimeType -> mType.mimeType
                is ActivityResultContracts.PickVisualMedia.ImageAndVideo -> null
            }
            if (max > 1) intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            galleryLauncher.launch(intent1)

            // Results are cut to max here too, since the multiple-selection flag sets no count
            // limit.
            setMediaSelectorCallbackOnce {
                // 截数
                result(it.take(max))
            }
        } catch (e1: Exception) {
            result.invoke(null)
        }
    }
}
