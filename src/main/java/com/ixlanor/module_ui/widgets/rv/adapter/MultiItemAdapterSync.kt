/*
 * Holds its list in userList and diffs on the calling thread. swap gives the old and new lists to
 * the diff callback, computes the difference, and dispatches item-level updates to this adapter.
 */
package com.ixlanor.module_ui.widgets.rv.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_ui.widgets.rv.diffs.UserDiffCallback
import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

/**
 *@描述 此类支持一般的同步数据展示,如果有复杂的数据处理,比如通知数据变化,复杂逻辑,请启用异步分类

 */
abstract class MultiItemAdapterSync<T : MultiItemEntity> : MultiItemAdapterAbs<T>() {

    // diff对应的文件描述
    protected abstract fun getItemDiffFile(): UserDiffCallback<T>

    // 列表持有文件
    var userList: List<T> = emptyList()

    // diff的数据处理
    private var diff = getItemDiffFile()

    open fun swap(newList: List<T>) {
        diff.oldList = userList
        diff.newList = newList
        // 刷新用户列表
        userList = newList
        // 刷新适配器
        val diffResult = DiffUtil.calculateDiff(diff)
        // userList already holds the new list here, because the dispatched updates lead
        // RecyclerView to read getItemCount and getItem.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = userList.size
    override fun getItem(position: Int): T = userList[position]
}
