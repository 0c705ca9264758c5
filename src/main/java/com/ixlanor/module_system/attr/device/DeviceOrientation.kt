/*
 * Both functions check the context's current orientation. Both return false for an undefined
 * orientation, so one being false does not mean the other is true.
 */
package com.ixlanor.module_system.attr.device

import android.content.Context
import android.content.res.Configuration

fun Context.deviceOrientationIsPortrait(): Boolean {
    val configuration = resources.configuration
    return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Context.deviceOrientationIsLandscape(): Boolean {
    val configuration = resources.configuration
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
