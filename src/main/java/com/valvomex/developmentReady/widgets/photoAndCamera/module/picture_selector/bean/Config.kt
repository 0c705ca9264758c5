/*
 * Immutable pick or capture options, sent whole as a Serializable intent extra. The constructor is
 * private, so Builder is the only way to make one.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean

import java.io.Serializable

/**
 * Options of a pick or capture, passed to CameraActivity / PhotoPickerActivity as an intent extra.
 */
class Config private constructor(
    val multiSelect: Boolean,
    val cropSize: SizeP,
    val needCrop: Boolean,
    val needCamera: Boolean,
    val maxNum: Int
) : Serializable {

    /**
     * By default a Config allows one picture, no multi-select, no crop and no camera, with a 200 x
     * 200 crop size. Each setter returns the builder, so calls can be chained.
     */
    class Builder {
        private var multiSelect = false
        private var cropSize = SizeP(200, 200)
        private var needCrop = false
        private var needCamera = false
        private var maxNum = 1

        fun multiSelect(multiSelect: Boolean) = apply { this.multiSelect = multiSelect }
        fun cropSize(cropSize: SizeP) = apply { this.cropSize = cropSize }
        fun needCrop(needCrop: Boolean) = apply { this.needCrop = needCrop }
        fun needCamera(needCamera: Boolean) = apply { this.needCamera = needCamera }
        fun maxNum(maxNum: Int) = apply { this.maxNum = maxNum }
        fun build() = Config(multiSelect, cropSize, needCrop, needCamera, maxNum)
    }
}
