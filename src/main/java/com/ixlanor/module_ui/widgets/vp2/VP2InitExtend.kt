/*
 * Sets a ViewPager2's adapter and orientation, and pads its inner RecyclerView so neighbouring
 * pages show at both sides.
 */
package com.ixlanor.module_ui.widgets.vp2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Rv的初始化设置
 */
fun ViewPager2.initRecyclerView(
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL
) {
    this.orientation = orientation
    this.adapter = adapter
}

fun ViewPager2.setPreviewPadding(nextItemShowedWidth: Int) {
    clipToPadding = false
    clipChildren = false
    // Keeps up to three pages on each side attached, so the partly visible neighbours are laid
    // out.
    offscreenPageLimit = 3
    (getChildAt(0) as RecyclerView).apply {
        clipToPadding = false
        clipChildren = false
        this.setPadding(nextItemShowedWidth, 0, nextItemShowedWidth, 0)
        clipToPadding = false
    }
}
