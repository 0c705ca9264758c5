/*
 * Adapter for a MenuX list of MultiSelectBean rows. Each row shows the bean's text and, when it is
 * selected, a check drawable at its end. In dark theme the text is white and the drawable is
 * tinted. A max of 1 makes a tap report just that item as a single selection. Otherwise a tap
 * toggles the item, keeps the selection within max and reports every selected item. Selection
 * state lives on the beans themselves, and the count is recomputed from the adapter's current list
 * on each tap.
 */
package com.valvomex.developmentReady.widgets.menuX.adapters

import android.content.res.ColorStateList
import android.view.Gravity
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_system.attr.device.isDarkTheme
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.diffs.NoItemDiff
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrMenuxMultiSelectItemBinding
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.widgets.menuX.MenuX
import com.obbedex.heisenberg.data.model.ui.menux.MultiSelectBean

class HPMenuXMultiSelectListAdapter(val max: Int?, val click : (list: List<MultiSelectBean>, singleSelect :Boolean)->Unit,
                                    private val itemGravity :MenuX.Builder.ItemGravity) : MultiItemAdapter<MultiSelectBean>() {


    override fun getItemDiffFile(): DiffUtil.ItemCallback<MultiSelectBean> {
        return NoItemDiff()
    }

    override fun bindLayoutIdWithItemType(itemType: Int): Int {
        // Every item type uses the same row layout.
        return R.layout.dr_menux_multi_select_item
    }

    override fun handleItem(holder: ViewHolderX, position: Int, item: MultiSelectBean, itemType: Int) {
        val binding = holder.binding as DrMenuxMultiSelectItemBinding
        // Only dark theme overrides the colors; in light theme the layout's own text color and
        // drawable tint stay.
        if (isDarkTheme(context)) {
            binding.name.setTextColor(getColor(R.color.dr_white))
            TextViewCompat.setCompoundDrawableTintList(binding.name,ColorStateList.valueOf(getColor(R.color.dr_entire_background)) )
        }
        setLayoutParams(binding)
        binding.name.text = item.getText()
        setSelectedState(item,binding)
        holder.itemView.setBackgroundResource(R.drawable.dr_item_ripple_press_down_no_background)
        holder.itemView.setOnClickListener {
            // With max 1 the item goes out as a one-item list with singleSelect true, and its
            // selected flag is left unchanged.
            if (max == 1) {
                this.click(listOf(item), true)
            }else {
                // A null max means no limit. Deselecting is always allowed. Selecting is refused
                // once the limit is reached: with max 3 and three items already selected, a tap on
                // a fourth shows the toast and returns before any state change or callback.
                if(!item.isSelect()){
                    //检查个数
                    if (max != null && getSelectedCount() >= max) {
                        toast(String.format(getStringX(R.string.dr_max_selected_count_p), max))
                        return@setOnClickListener;
                    }
                    item.setSelect(true)
                    // The flag is set before filtering, so the reported list already includes the
                    // newly selected item.
                    click(getSelectedItems(), false)
                }else {
                    item.setSelect(false)
                    click(getSelectedItems(), false)
                }
                // Only this row's check drawable is refreshed; other rows are not rebound.
                setSelectedState(item,binding)
            }
        }
    }

    private fun setLayoutParams(binding: DrMenuxMultiSelectItemBinding) {
        when(itemGravity){
            MenuX.Builder.ItemGravity.Left-> binding.name.gravity = Gravity.CENTER_VERTICAL
            MenuX.Builder.ItemGravity.Center-> binding.name.gravity = Gravity.CENTER
            else-> binding.name.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }

    /**
     * 获取已选择的个数
     */
    private fun getSelectedCount(): Int {
        return getSelectedItems().size
    }

    private fun getSelectedItems(): List<MultiSelectBean> {
        // The count covers every bean in the current list, including rows that are off screen.
        return mDiffUtil.currentList.filter { it.isSelect() }
    }

    private fun setSelectedState(item:MultiSelectBean,binding:DrMenuxMultiSelectItemBinding){
        // Passing 0 clears the end drawable, which removes a check left on a recycled view.
        binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,if (item.isSelect()) R.drawable.menux_selected else 0,0);
    }
}
