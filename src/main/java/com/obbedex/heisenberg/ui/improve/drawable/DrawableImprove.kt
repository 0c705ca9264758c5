/*
 * Loads a drawable resource through ContextCompat, which picks the right platform call for the
 * running API level.
 */
package com.obbedex.heisenberg.ui.improve.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableCompact(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}
