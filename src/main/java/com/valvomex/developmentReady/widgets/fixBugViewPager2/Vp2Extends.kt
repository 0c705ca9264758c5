/*
 * Sets a FixBugViewPager2 to page horizontally and then attaches the given quick adapter, with
 * orientation set before the adapter.
 */
package com.valvomex.developmentReady.widgets.fixBugViewPager2

import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 横向
 * @receiver FixBugViewPager2
 */
fun FixBugViewPager2.initRecyclerView(adapter: BaseQuickAdapter<*, out BaseViewHolder>) {
    orientation = ViewPager2.ORIENTATION_HORIZONTAL
    this.adapter = adapter
}
