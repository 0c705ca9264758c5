/*
 * Draws a row of step tabs where exactly one is selected. A full bind sets the label, the click
 * listener and the background. A payload bind carrying CHANGE_SELECTED only redraws the
 * background. A tap on an unselected tab clears every bean's flag, selects the tapped one and
 * reports its position through selectedStep. Since onClick notifies nothing, the tabs change
 * colour only when they are rebound, for example with that payload.
 */
package com.selreren.totem.ui.home.adapters

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.selreren.base.ui.widgets.base_diff.NoItemDiff
import com.selreren.totem.R
import com.selreren.totem.business.model.order.ChildIndicatorBean
import com.selreren.totem.databinding.AdapterChildIndicatorItemBinding

class ChildIndicatorAdapter(val selectedStep: (position: Int) -> Unit) :
    MultiItemAdapter<ChildIndicatorBean>(), View.OnClickListener {

    override fun bindLayoutIdWithItemType(itemType: Int) = R.layout.adapter_child_indicator_item

    override fun getItemDiffFile(): DiffUtil.ItemCallback<ChildIndicatorBean> {
        return NoItemDiff()
    }

    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: ChildIndicatorBean,
        bundle: Bundle
    ) {
        d("设置背景,位置=" + holder.absoluteAdapterPosition + ",刷新")
        // Keys other than CHANGE_SELECTED are skipped, so only selection changes take this light
        // path.
        for (key in bundle.keySet()) {
            when (key) {
                CHANGE_SELECTED -> {
                    setBg(
                        holder, item, holder.binding as AdapterChildIndicatorItemBinding
                    )
                }
            }
        }
    }

    override fun handleItem(
        holder: ViewHolderX, position: Int, item: ChildIndicatorBean, itemViewType: Int
    ) {
        d("设置背景,位置=" + holder.absoluteAdapterPosition + ",创建")
        handleInfo(holder, item, holder.binding as AdapterChildIndicatorItemBinding)
    }

    private fun handleInfo(
        holder: ViewHolderX, item: ChildIndicatorBean, binding: AdapterChildIndicatorItemBinding
    ) {
        binding.text.setOnClickListener(this)
        binding.text.text = item.name
        setBg(holder, item, binding)
    }

    private fun setBg(
        holder: ViewHolderX, item: ChildIndicatorBean, binding: AdapterChildIndicatorItemBinding
    ) {
        // The shape depends on the adapter position, not on the item. The first tab gets
        // setmeal_step_bg1 with 10dp side padding, and every later tab gets setmeal_step_bg2 with
        // 20dp. Padding is set after the background because setting a background can replace the
        // view's padding with the drawable's own.
        if (holder.absoluteAdapterPosition == 0) {
            binding.text.setBackgroundResource(R.drawable.setmeal_step_bg1)
            binding.text.setPadding(10.dp.toInt(), 0, 10.dp.toInt(), 0)
        } else {
            binding.text.setBackgroundResource(R.drawable.setmeal_step_bg2)
            binding.text.setPadding(20.dp.toInt(), 0, 20.dp.toInt(), 0)
        }
        d(
            "设置背景,位置=" + holder.absoluteAdapterPosition + ",selected=" + item.isSelected + ",总长度=" + mDiffUtil.currentList.size + ",view个数=" + recyclerView.childCount
        )
        // Selection recolours the same drawable through its tint rather than swapping resources.
        // Selected tabs use themeColor with white text, and unselected ones use fixed hex colours.
        if (item.isSelected) {
            binding.text.setBackgroundTintList(ColorStateList.valueOf(R.color.themeColor.getColor()))
            binding.text.setTextColor(com.ixlanor.module_venom.R.color.dr_white.getColor())
        } else {
            binding.text.setBackgroundTintList(ColorStateList.valueOf("#FCEBEB".getColor()))
            binding.text.setTextColor("#6C6C6C".getColor())
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.text -> {
                val viewHolder =
                    recyclerView.findContainingViewHolder(v) as ViewHolderX?
                if (viewHolder == null || viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val bean = mDiffUtil.currentList[viewHolder.absoluteAdapterPosition]
                // Tapping the tab that is already selected does nothing, so selectedStep fires
                // only on a real change.
                if (!bean.isSelected) {
                    val currentList = mDiffUtil.currentList
                    // Every flag is cleared first, so after the next line exactly one bean is
                    // selected.
                    for (indexBean in currentList) {
                        indexBean.isSelected = false
                    }
                    bean.isSelected = true
                    selectedStep(viewHolder.absoluteAdapterPosition)
                }
            }
        }
    }

    companion object {
        /**
         * The payload bundle key that bindingConvertPayloadss checks before redrawing a tab's
         * background.
         */
        const val CHANGE_SELECTED = "CHANGE_SELECTED"
    }
}
