package com.ixlanor.module_ui.widgets.rv

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugGridLayoutManager
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugLinearLayoutManager

//初始化RV

/**
 *@描述 LayoutManger->LinearLayoutManager
 * @param adapter 需要初始化的适配器
 * @param orientation
 * @param speedType 初始化=滚动速度惯性(默认没有惯性)
 * @param extraLayoutSpace 额外显示像素
 */
fun RecyclerView.initRecyclerView(
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = LinearLayoutManager.VERTICAL,
    speedType: RecyclerViewNoBugLinearLayoutManager.SpeedType = RecyclerViewNoBugLinearLayoutManager.SpeedType.DEFAULT,
    extraLayoutSpace: Int = 0
) {
    // speedType and extraLayoutSpace go to the custom manager, and orientation is set on it
    // afterwards.
    this.layoutManager =
        RecyclerViewNoBugLinearLayoutManager(this.context, speedType, extraLayoutSpace).apply {
            this@apply.orientation = orientation
        }
    this.adapter = adapter
}

/**
 *@描述 LayoutManger->GridLayoutManager
 * @param spanCount 并列个数
 * @param adapter 需要初始化的适配器
 * @param orientation
 * @param initialPrefetch 是否预加载
 * @param extraLayoutSpace 额外显示像素
 */
fun RecyclerView.initGridView(
    spanCount: Int,
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = LinearLayoutManager.VERTICAL,
    initialPrefetch: Boolean = true,
    extraLayoutSpace: Int = 0
) {
    this.layoutManager =
        RecyclerViewNoBugGridLayoutManager(this.context, spanCount, extraLayoutSpace).apply {
            this@apply.orientation = orientation
            if (initialPrefetch) {
                // Only used when this list is nested inside another RecyclerView that prefetches
                // it. When initialPrefetch is false, the manager keeps its default count.
                initialPrefetchItemCount = 10
            }
        }
    this.adapter = adapter
}

/**
 *@描述 LayoutManger->StaggeredGridLayoutManager
 * @param spanCount 并列个数
 * @param adapter 需要初始化的适配器
 * @param orientation
 * @param extraLayoutSpace 额外显示像素
 */
fun RecyclerView.initStaggeredGridView(
    spanCount: Int,
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = StaggeredGridLayoutManager.VERTICAL,
    extraLayoutSpace: Int = 0
) {
    this.layoutManager = StaggeredGridLayoutManager(spanCount, orientation).apply {
        this@apply.orientation = orientation
    }
    this.adapter = adapter
}
