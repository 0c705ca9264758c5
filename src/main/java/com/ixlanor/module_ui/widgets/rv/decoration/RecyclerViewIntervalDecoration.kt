/*
 * Adds spacing between RecyclerView items through getItemOffsets, choosing by layout manager.
 * Linear layouts put the interval before every item but the first. In vertical grids the side
 * offsets come from the item's place within its run of equal span sizes and from whether the next
 * item shares that span size; the top offset depends only on the adapter position.
 */
package com.ixlanor.module_ui.widgets.rv.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 适用于线性布局和网格布局的间距配置
 * @param interval 间距
 */
class RecyclerViewIntervalDecoration(private val interval: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // With no attached children, outRect is left as the caller passed it.
        if (parent.childCount == 0) return

        val itemPosition = parent.getChildAdapterPosition(view)
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager


        // Anything that is not a GridLayoutManager goes through the cast in the else branch.
        when (layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount // 列数
                val orientation = layoutManager.orientation // 方向
                val spanSize =
                    layoutManager.spanSizeLookup.getSpanSize(itemPosition) // 当前配置的值
                if (orientation == LinearLayoutManager.VERTICAL) { // 垂直布局
                    if (spanSize == spanCount) { // 占用所有
                        outRect.left = 0
                        outRect.right = 0
                    } else {
                        // todo 当前配置规则不适用于 多区块多行不满一行的情况下 请勿使用
                        val nextSpanSize = getNextSpanSize(layoutManager, itemPosition)
                        // Index of the item within the run of adjacent items sharing its span
                        // size.
                        val relativelyPosition = getRelativelyPosition(layoutManager, itemPosition)
                        if (nextSpanSize != null && nextSpanSize == spanSize) {
                            // Integer share: spanCount 3 and interval 10 give 20 / 3 = 6.
                            // Remainder 0 pads the right only, 1 the left only, others both sides.
                            val padding: Int = (spanCount - 1) * interval / spanCount // 共享的天际间隔
                            when (relativelyPosition % spanCount) {
                                0 -> {
                                    outRect.left = 0
                                    outRect.right = padding
                                }
                                1 -> {
                                    outRect.right = 0
                                    outRect.left = padding
                                }
                                else -> {
                                    outRect.left = padding
                                    outRect.right = padding
                                }
                            }
                        } else {
                            // When the next item differs or there is none, remainder 0 gets no
                            // side offsets while 1 and larger are padded as above.
                            val padding: Int = (spanCount - 1) * interval / spanCount // 共享的天际间隔
                            when (relativelyPosition % spanCount) {
                                0 -> {
                                    outRect.left = 0
                                    outRect.right = 0
                                }
                                1 -> {
                                    outRect.right = 0
                                    outRect.left = padding
                                }
                                else -> {
                                    outRect.left = padding
                                    outRect.right = padding
                                }
                            }
                        } // end left
                    }
                    // Uses the raw adapter position: with spanCount 3, positions 0 to 2 get no top
                    // gap and 3 onward get the interval.
                    if (itemPosition < spanCount) { // top edge
                        outRect.top = 0
                    } else {
                        outRect.top = interval
                    }
                } else { // 水平排版
                    // Horizontal grid: positions divisible by spanCount get no top gap; the first
                    // spanCount positions get no left gap.
                    if (itemPosition % spanCount == 0) {
                        outRect.top = 0
                    } else {
                        outRect.top = interval
                    }
                    if (itemPosition < spanCount) {
                        outRect.left = 0
                    } else {
                        outRect.left = interval
                    }
                }
            }
            else -> {
                // Only one side is set, so each pair of neighbours is separated by exactly
                // interval.
                when ((layoutManager as LinearLayoutManager).orientation) {
                    LinearLayoutManager.HORIZONTAL -> if (itemPosition == 0) {
                        // 如果当前是具有左边距的第一项，则不要使用填充
                        outRect.left = 0
                    } else {
                        outRect.left = interval
                    }
                    LinearLayoutManager.VERTICAL -> if (itemPosition == 0) {
                        // 如果当前是具有顶部边距的第一项，则不要使用填充
                        outRect.top = 0
                    } else {
                        outRect.top = interval
                    }
                }
            }
        }
    }

    /**
     * Scans back to the nearest differing span size: sizes 2,1,1,1 at position 3 stop at 0, giving
     * 3 - 0 - 1 = 2; with none differing, position is returned.
     */
    private fun getRelativelyPosition(layoutManager: GridLayoutManager, position: Int): Int {
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        val item = (position downTo  0).firstOrNull { layoutManager.spanSizeLookup.getSpanSize(it) != spanSize }
        return if (item == null) position else position - item - 1
    }

}

/**
 * Returns null for the last item or beyond, otherwise the following item's span size.
 */
private fun getNextSpanSize(layoutManager: GridLayoutManager, position: Int): Int? {
    if (position >= layoutManager.itemCount - 1) return null
    return layoutManager.spanSizeLookup.getSpanSize(position + 1)
}
