/*
 * Keeps the adapter's list inside an AsyncListDiffer. swap gives the differ a new list, and the
 * differ compares it with the current list off the main thread and then sends item-level updates
 * to this adapter. getItem and getItemCount read the differ's current list.
 */
package com.ixlanor.module_ui.widgets.rv.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

/**
 *
 *@ Description 逻辑细分,一个是值和值是否存在,一个是做绑定逻辑

 */
/*
* 使用细节
*  diff,如果view存在复用,不会重新触发onCreateViewHolder
* */
abstract class MultiItemAdapter<T : MultiItemEntity> : MultiItemAdapterAbs<T>() {

    // 初始化工具类
    var mDiffUtil: AsyncListDiffer<T> =
        AsyncListDiffer<T>(this, getItemDiffFile())

    /**
     * This is called while the base class is being constructed, before subclass fields are set, so
     * it must not read them.
     */
    protected abstract fun getItemDiffFile(): DiffUtil.ItemCallback<T>

    // 修改
    open fun swap(
        newList: List<T>,
        finish: () -> Unit
    ) {
        // finish runs once the differ has committed the new list, so currentList already holds it
        // at that point.
        mDiffUtil.submitList(newList) {
            finish()
        }
    }

    open fun swap(
        newList: List<T>
    ) {
        swap(newList) {}
    }

    override fun getItem(position: Int): T {
        return mDiffUtil.currentList[position]
    }

    override fun getItemCount(): Int = mDiffUtil.currentList.size
}
