package com.ixlanor.module_ui.widgets.rv.diffs

import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

/**
 * oldList and newList must be set before DiffUtil runs. Left empty, both sizes are 0 and no
 * updates result.
 */
abstract class UserDiffCallbackInner<T : MultiItemEntity>(
    internal var oldList: List<T> = emptyList(),
    internal var newList: List<T> = emptyList()
) :
    DiffUtil.Callback() {

    /**
     * @return oldList的大小
     */
    override fun getOldListSize(): Int {
        return oldList.size
    }

    /**
     * @return newList的大小
     */
    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * @param oldItemPosition
     * @param newItemPosition
     * @return true，如果两个数据之间的项相同，则认为是同一项
     */
    final override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {

        // Positions index straight into the lists. They stay valid only while the lists keep the
        // sizes reported above.
        return areItemsTheSame(
            oldList[oldItemPosition],
            newList[newItemPosition]
        )
    }

    /**
     * @param oldItem 旧适配器中给定数据索引处的项
     * @param newItem 新数据中给定数据索引处的项
     * @return 如果两项表示同一数据项则返回true
     */
    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * @param oldItemPosition 旧数据中数据项的索引
     * @param newItemPosition 新数据中数据项的索引
     * @return 如果数据项具有与旧数据项相同的内容，则为true
     */
    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(
            oldList[oldItemPosition],
            newList[newItemPosition]
        )
    }

    /**
     * @param oldItem 旧数据中给定数据索引处的项
     * @param newItem 新数据中给定数据索引处的项
     * @return true，如果项的视觉表示相同
     */
    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * 按索引取出新旧数据项，交给数据项版本的 getChangePayload 处理.
     */
    final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return getChangePayload(
            oldList[oldItemPosition],
            newList[newItemPosition]
        )
    }

    /**
     * 当[.areItemsTheSame]返回true，[.areContentsTheSame]时(oldPosition, newPosition)返回false，
     * 这种方法返回diffutil.callbacks的有效负载，否则返回null。
     *
     * @param oldItem 旧数据中给定数据索引处的项
     * @param newItem 新数据中给定数据索引处的项
     * @return 变更负载，默认为null
     */
    open fun getChangePayload(oldItem: T, newItem: T): Any? {
        // A null payload means a changed item gets a full rebind instead of a partial update.
        return null
    }


}
