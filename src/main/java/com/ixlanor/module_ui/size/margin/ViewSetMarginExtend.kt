/*
 * Sets a view's pixel margins, changing only the sides not passed as -1, then assigns the params
 * back so the view lays out again.
 */
package com.ixlanor.module_ui.size.margin

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px

// Margin Ex
/**单位是PX,传-1表示不修改该方向的边距*/
fun View.setMargins(
    @Px left: Int = -1,
    @Px top: Int = -1,
    @Px right: Int = -1,
    @Px bottom: Int = -1,
) {
    if (layoutParams == null) throw NullPointerException("View的layoutParams为空")
    // The view's params must be MarginLayoutParams; otherwise this cast throws ClassCastException.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
        if (left != -1) it.marginStart = left
        if (top != -1) it.topMargin = top
        if (right != -1) it.marginEnd = right
        if (bottom != -1) it.bottomMargin = bottom
    }
}
