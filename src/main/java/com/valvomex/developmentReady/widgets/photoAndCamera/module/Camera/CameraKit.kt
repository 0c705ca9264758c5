/*
 * Launches CameraActivity to take one photo. When the caller gives no Config, it builds a
 * single-image, no-crop default, then applies the slide-in enter animation; the callback receives
 * the resulting Uri list.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.module.Camera

import android.app.Activity
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.SizeP
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback.ResourceResult2

class CameraKit {
    fun takePhoto(activity: Activity, config: Config? = null, resultCallback: ResourceResult2) {
        // The 200×200 cropSize only matters when a caller's Config enables needCrop; this default
        // leaves cropping off.
        val config = config
            ?: Config.Builder()
                .multiSelect(false)
                .cropSize(SizeP(200, 200))
                .needCrop(false)
                .needCamera(false)
                .maxNum(1)
                .build()
        CameraActivity.new_(activity, config, resultCallback)
        // Called right after startActivity, so the enter animation applies to the launch of
        // CameraActivity.
        activity.overridePendingTransition(R.anim.anim_from_100_0_y_300_translate, R.anim.no_anim_only_placeholder)
    }
}
