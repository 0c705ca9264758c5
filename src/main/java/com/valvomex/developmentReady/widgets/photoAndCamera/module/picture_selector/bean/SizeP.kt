package com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean

import java.io.Serializable

/**
 * A size in pixels (the crop result's maximum width and height).
 */
data class SizeP(val width: Int, val height: Int) : Serializable
