/*
 * Converts dp values to pixels using the system display metrics rather than any particular
 * Context's resources.
 */
package com.ixlanor.module_install_apk.update.utils

import android.content.res.Resources
import android.util.TypedValue

@Suppress("UNCHECKED_CAST")
val <T : Number> T.dp: T
    get() = this.dp2pxFloat() as T



/**
 * applyDimension multiplies by the system density, so at density 2.0, 260 dp gives 520f.
 */
fun Number.dp2pxFloat(): Float {
    return  TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/**
 * dp to px as Float, e.g. `260.getDp().toInt()`.
 */
fun Number.getDp(): Float = dp2pxFloat()
