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
val <T : Number> T.dp: T get() = sameTypeAs(this.dp2pxFloat())

/**
 * dp2px in the receiver's own type: 10.getDp() is an Int, 4f.getDp() a Float.
 */
@JvmName("dpOf")
fun <T : Number> T.getDp(): T = dp

/**
 * Same as [getDp], called as getDp(10).
 */
@JvmName("dpOfValue")
fun <T : Number> getDp(value: T): T = value.dp

/**
 * Same as [Number.dp2px] and [Number.dp2pxFloat], called as dp2px(10).
 */
@JvmName("dp2pxOf")
fun dp2px(value: Number): Int = value.dp2px()

@JvmName("dp2pxFloatOf")
fun dp2pxFloat(value: Number): Float = value.dp2pxFloat()

// Converts px back to the type of the receiver (Int, Long, Float, Double...).
@Suppress("UNCHECKED_CAST")
private fun <T : Number> T.sameTypeAs(px: Float): T = when (this) {
    is Int -> px.toInt()
    is Long -> px.toLong()
    is Double -> px.toDouble()
    is Short -> px.toInt().toShort()
    is Byte -> px.toInt().toByte()
    else -> px
} as T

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

val <T : Number> T.sp: T get() = sameTypeAs(this.sp2px())
