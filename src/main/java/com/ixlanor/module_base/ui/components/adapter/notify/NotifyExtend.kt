/*
 * Extension functions on BaseQuickAdapter that forward item change, insert, move and remove
 * notifications to functions of the same name on the adapter's recyclerView. Helpers on top of
 * them combine a removal from the adapter's data with follow-up refreshes, or send one payload to
 * every row, with or without one skipped position.
 */
package com.ixlanor.module_base.ui.components.adapter.notify

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyDataSetChanged
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemChanged
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemInserted
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemMoved
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemRangeChanged
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemRangeInserted
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemRangeRemoved
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemRemoved

/**
 * 安全的通知
 */
fun BaseQuickAdapter<*, *>.safetyNotifyItemChanged(position: Int, payload: Any? = null) {
    // Every forwarder in this file reads the adapter's recyclerView, so the adapter must be able
    // to supply one when these are called.
    recyclerView.safetyNotifyItemChanged(position, payload)
}

fun BaseQuickAdapter<*, *>.safetyNotifyItemRemoved(position: Int) {
    recyclerView.safetyNotifyItemRemoved(position)
}

fun BaseQuickAdapter<*, *>.safetyNotifyDataSetChanged() {
    recyclerView.safetyNotifyDataSetChanged()
}

fun BaseQuickAdapter<*, *>.safetyNotifyItemInserted(position: Int) {
    recyclerView.safetyNotifyItemInserted(position)
}

fun BaseQuickAdapter<*, *>.safetyNotifyItemMoved(fromPosition: Int, toPosition: Int) {
    recyclerView.safetyNotifyItemMoved(fromPosition, toPosition)
}

fun BaseQuickAdapter<*, *>.safetyNotifyItemRangeChanged(
    positionStart: Int,
    itemCount: Int,
    payload: Any? = null
) {
    recyclerView.safetyNotifyItemRangeChanged(positionStart, itemCount, payload)
}

fun BaseQuickAdapter<*, *>.safetyNotifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
    recyclerView.safetyNotifyItemRangeRemoved(positionStart, itemCount)
}

fun BaseQuickAdapter<*, *>.safetyNotifyItemRangeInserted(positionStart: Int, itemCount: Int) {
    recyclerView.safetyNotifyItemRangeInserted(positionStart, itemCount)
}

/**
 * 删除item后，通知之后的所有item刷新
 */
fun BaseQuickAdapter<*, *>.notifyItemRemovedAndNotifyOtherItem(position: Int) {
    // The data is changed before notifying, so the RecyclerView sees the new count; an
    // out-of-range position throws here, before any notification.
    data.removeAt(position)
    /*通知 RecyclerView 有 Item 被移除*/
    safetyNotifyItemRemoved(position)
    // When the removed item was the last one, nothing follows it. For example, with 5 items,
    // removing position 4 leaves size 4 and returns; removing position 1 refreshes positions 1 to
    // 3.
    if (position == data.size) return
    /*
    通知被删除位置之后的每一个 ItemView 数据发生变化，需要更新用户界面
    */
    safetyNotifyItemRangeChanged(position, data.size - position)
}

/**
 * 局部刷新所有行
 */
fun BaseQuickAdapter<*, *>.notifyAllItemsWithPayloads(payload: Any?) {
    try {
        (0 until data.size).forEach {
            // An IllegalStateException from any position ends the loop and is swallowed, so later
            // rows are not notified.
            safetyNotifyItemChanged(it, payload)
        }
    } catch (e: IllegalStateException) {

    }
}


fun BaseQuickAdapter<*, *>.notifyAllItemsWithPayloadsExceptMe(payload: Any?, mePosition: Int) {
    try {
        (0 until data.size).forEach {
            // A mePosition outside 0 until data.size skips nothing, so every row is notified.
            if (it != mePosition) safetyNotifyItemChanged(it, payload)
        }
    } catch (e: IllegalStateException) {

    }
}
