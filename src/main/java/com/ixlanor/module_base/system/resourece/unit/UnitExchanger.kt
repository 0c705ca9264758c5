package com.ixlanor.module_base.system.resourece.unit

import android.content.res.Resources
import android.util.TypedValue
import com.ixlanor.bridge.BridgeApplication

/**
 * dp2px
 * float
 */
@Suppress("DEPRECATION")
fun Number.dp2pxFloat(): Float {
    // Uses the system display metrics rather than the app's resources.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

val Number.dpInt get() = this.dp2px()
val <T : Number> T.dp: T get() = this.dp2pxFloat() as T

/**
 * dp2px
 * int
 */
fun Number.dp2px(): Int {
    // Truncates toward zero: for example, 1.5 dp at density 2.625 is 3.94 px, returned as 3.
    return this.dp2pxFloat().toInt()
}

/**
 *  px转dp
 */
fun Number.px2dp(): Float {
    // Unlike dp2px, this reads the application's display metrics.
    val scale =
        BridgeApplication.application.applicationContext.resources
            .displayMetrics.density
    return this.toFloat() / scale
}

/**
 * sp2px
 * float
 */
@Suppress("DEPRECATION")
fun Number.sp2px(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

val <T : Number> T.sp: T get() = this.sp2px() as T
