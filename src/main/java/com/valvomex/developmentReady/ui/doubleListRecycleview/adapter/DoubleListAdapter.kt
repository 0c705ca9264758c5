package com.valvomex.developmentReady.ui.doubleListRecycleview.adapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.adapter.impl.HPBaseAdapter
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrDoubleListViewFirstNormalItemBinding
import com.valvomex.developmentReady.ui.doubleListRecycleview.bean.DoubleListViewItemParentEntry

/**
 * 文件描述:双列表一级列表
 * One row per parent; at most one is selected. A tap selects the row and reports its position
 * through firstRvCurrentPosition, which scrolls the second list to that parent. A selection made
 * from the second list (after setNeedRefreshSecondPosition(false)) is only recoloured, not
 * reported back.
 */
class DoubleListAdapter(private val firstRvCurrentPosition: MutableLiveData<Int>) :
    HPBaseAdapter<DoubleListViewItemParentEntry, DrDoubleListViewFirstNormalItemBinding>(
        R.layout.dr_double_list_view_first_normal_item
    ) {

    private var needRefreshSecondPosition = true

    /*记录上次选中的position*/
    private var lastCheckedPosition = -1

    fun setNeedRefreshSecondPosition(need: Boolean) {
        needRefreshSecondPosition = need
    }

    override fun bindingConvert(
        holder: BaseViewHolder,
        binding: DrDoubleListViewFirstNormalItemBinding,
        position: Int,
        item: DoubleListViewItemParentEntry
    ) {
        binding.item.text = item.text
        setSelectState(binding, item, position)
        binding.item.setOnClickListener {
            if (item.isSelected) return@setOnClickListener
            notifyLastCheckToCancel(position)
            item.isSelected = true
            setSelectState(binding, item, position)
            needRefreshSecondPosition = true
            firstRvCurrentPosition.value = position
        }
    }

    override fun bindingConvertPayloads(
        holder: BaseViewHolder,
        binding: DrDoubleListViewFirstNormalItemBinding,
        position: Int,
        item: DoubleListViewItemParentEntry,
        payloads: List<Any>
    ) {
        // A "color" payload only recolours the row; the flag is used up by this one change.
        setSelectState(binding, item, position)
        needRefreshSecondPosition = true
    }

    /**
     * Clears the previously selected row and remembers newPosition as the selected one.
     */
    fun notifyLastCheckToCancel(newPosition: Int) {
        if (lastCheckedPosition != -1 && lastCheckedPosition != newPosition && lastCheckedPosition < mDiffUtil.currentList.size) {
            getItem(lastCheckedPosition).isSelected = false
            notifyItemChanged(lastCheckedPosition, "color")
        }
        lastCheckedPosition = newPosition
    }

    fun clearSelectState() {
        if (lastCheckedPosition != -1 && lastCheckedPosition < mDiffUtil.currentList.size) {
            getItem(lastCheckedPosition).isSelected = false
            notifyItemChanged(lastCheckedPosition, "color")
        }
        lastCheckedPosition = -1
    }

    private fun setSelectState(
        binding: DrDoubleListViewFirstNormalItemBinding,
        item: DoubleListViewItemParentEntry,
        position: Int
    ) {
        if (item.isSelected) {
            if (lastCheckedPosition == -1) lastCheckedPosition = position
            binding.item.setTextColor(ContextCompat.getColor(context, R.color.dr_double_list_second_item_selected))
            binding.item.setBackgroundColor(ContextCompat.getColor(context, R.color.dr_white))
        } else {
            binding.item.setTextColor(ContextCompat.getColor(context, R.color.dr_text))
            binding.item.setBackgroundColor(
                ContextCompat.getColor(context, R.color.dr_double_list_first_item_unselect_background)
            )
        }
    }
}
