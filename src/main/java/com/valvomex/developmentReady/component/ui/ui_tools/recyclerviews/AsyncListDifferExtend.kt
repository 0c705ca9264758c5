/*
 * Copies the current list without the given index and submits the copy; an out-of-range position
 * submits an unchanged copy.
 */
package com.valvomex.developmentReady.component.ui.ui_tools.recyclerviews

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * 对AsyncListDiffer 的一个扩展 修改列表的item
 */

/**
 *删除某个position下的数据
 */
fun <T> AsyncListDiffer<T>.removeItemInPosition(position: Int) {
    val builder = ArrayList<T>()
    currentList.forEachIndexed { index, t ->
        if (position != index){
            builder.add(t)
        }
    }
    submitList(builder)
}
