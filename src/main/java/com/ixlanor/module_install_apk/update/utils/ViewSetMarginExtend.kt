/*
 * Changes chosen margins of a view, then reassigns layoutParams so the view picks up the change.
 */
package com.ixlanor.module_install_apk.update.utils

import android.view.View
import android.view.ViewGroup

/**
 * 可为每个边设置margin
 *
 * 值为-1的边保持不变
 *
 */
fun View.setMargins(left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1) {
    if (layoutParams == null) throw NullPointerException("View的layoutParams为空")
    // Throws ClassCastException unless layoutParams is MarginLayoutParams; -1 means unchanged, so
    // a margin of -1 itself cannot be set.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    if (left != -1) params.marginStart = left
    if (top != -1) params.topMargin = top
    if (right != -1) params.marginEnd = right
    if (bottom != -1) params.bottomMargin = bottom
    layoutParams = params
}
