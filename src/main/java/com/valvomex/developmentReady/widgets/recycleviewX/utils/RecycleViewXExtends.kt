/*
 * Helpers for the header and footer icons and for scrolling the inner parent. Outline colors are
 * drawn as strokes on each icon's GradientDrawable background, loading pointers toggle the icon
 * image, and scroll values are split into head or foot distances before the parent scrolls.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import android.graphics.drawable.GradientDrawable

import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.extend.postValueExcludeSame
import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX

fun RecycleViewX.setHeadOutlineColor(color: Int) {
    val background = binding.headIcon.background as GradientDrawable
    // The background must already be a GradientDrawable, or the cast throws.
    background.setStroke(1.5.dp2px(), color)
    binding.headIcon.background = background
}

fun RecycleViewX.setFootOutlineColor(color: Int) {
    val background = binding.footIcon.background as GradientDrawable
    background.setStroke(1.5.dp2px(), color)
    binding.footIcon.background = background
}

fun RecycleViewX.addRefreshingPointer() {
    // Returns early when an image is already set, so repeated calls change nothing.
    if (binding.headIcon.drawable != null) {
        return
    }
    binding.headIcon.setImageResource(R.drawable.dr_headview_icon_loading)
}

fun RecycleViewX.removeRefreshingPointer() {
    if (binding.headIcon.drawable == null) {
        return
    }
    binding.headIcon.setImageDrawable(null)
}

fun RecycleViewX.addLoadMorePointer() {
    if (binding.footIcon.drawable != null) {
        return
    }
    // Uses the same loading drawable as the header icon.
    binding.footIcon.setImageResource(R.drawable.dr_headview_icon_loading)
}

fun RecycleViewX.removeLoadMorePointer() {
    if (binding.footIcon.drawable == null) {
        return
    }
    binding.footIcon.setImageDrawable(null)
}


fun RecycleViewX.innerRecycleViewParentscrollY(value: Int) {
    d("smoothScrollToY  it=${value}")
    // A negative value becomes the head distance, a positive one the foot distance, and zero posts
    // neither but still sets scrollY.
    if (value < 0) handleHeadView.postValueExcludeSame(-value)
    else if (value >0)handleFootView.postValueExcludeSame(value)
    binding.recycleViewParent.scrollY = value
}
