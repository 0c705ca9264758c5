/*
 * Launches PhotoPickerActivity to choose images. When the caller gives no Config, it builds a
 * default of one image, no crop and no camera, then plays the slide-in enter animation; selected
 * Uris reach the callback.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector

import android.app.Activity
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.SizeP
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback.ResourceResult2

class PicturePickKit {
    fun pick(activity: Activity, config: Config? = null, resultCallback: ResourceResult2) {
        // needCamera(false) sends PhotoPickerActivity to the gallery picker branch, and maxNum(1)
        // limits it to a single image.
        val config = config
            ?: Config.Builder()
                .multiSelect(false)
                .cropSize(SizeP(200, 200))
                .needCrop(false)
                .needCamera(false)
                .maxNum(1)
                .build()
        PhotoPickerActivity.new_(activity, config, resultCallback)
        // Runs right after startActivity, so the slide-in animation applies to the picker launch.
        activity.overridePendingTransition(R.anim.anim_from_100_0_y_300_translate, R.anim.no_anim_only_placeholder)
    }
}
