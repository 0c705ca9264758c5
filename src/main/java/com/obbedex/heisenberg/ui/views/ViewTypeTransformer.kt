/*
 * Checked casts from a View or ViewParent to ViewGroup, FrameLayout or ConstraintLayout. Each cast
 * returns the receiver itself when it already has the target type; otherwise it throws
 * TypeCastException with a message that names the expected type.
 */
package com.obbedex.heisenberg.ui.views

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

internal fun View.asViewGroup(): ViewGroup {
    if (this is ViewGroup) {
        return this
    }

    throw TypeCastException("View is not ViewGroup")
}

fun View.asFrameLayout(): FrameLayout {
    if (this is FrameLayout) {
        return this
    }

    throw TypeCastException("View is not FrameLayout")
}

fun View.asConstraintLayout(): ConstraintLayout {
    if (this is ConstraintLayout) {
        return this
    }

    throw TypeCastException("View is not ConstraintLayout")
}

/**
 * ViewParent is an interface rather than a View, so values from getParent() need this separate
 * overload.
 */
internal fun ViewParent.asViewGroup(): ViewGroup {
    if (this is ViewGroup) {
        return this
    }
    throw TypeCastException("ViewParent is not ViewGroup")
}
