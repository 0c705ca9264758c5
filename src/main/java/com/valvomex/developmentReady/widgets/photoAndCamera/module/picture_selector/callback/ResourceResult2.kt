/*
 * Single-method callback that delivers a list of picked or captured Uris.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback

import android.net.Uri

import java.io.Serializable

fun interface ResourceResult2 : Serializable {
    fun result(uris: ArrayList<Uri>)
}
