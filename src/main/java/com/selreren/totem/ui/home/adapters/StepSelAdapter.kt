/*
 * Lays out each selection step of a dish as its own nested eight-column grid. Every full bind
 * builds a new DishDetailProfileAdapter for the item's datas and hands it menuId, dishType and a
 * callback that runs calculateTotalAmount, so the inner grid can trigger a total recalculation. A
 * CHANGE_TITLE_ILLEAGAL payload later reaches back into that inner adapter to refresh all its rows
 * and scroll one row to the top. That path relies on a full bind having installed the inner
 * adapter first.
 */
package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_ui.size.statusBarHeightFx
import com.ixlanor.module_ui.widgets.rv.initGridView
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.valvomex.developmentReady.extend.moveItemToTop
import com.valvomex.developmentReady.extend.setPaddings
import com.selreren.base.ui.widgets.base_diff.NoItemDiff
import com.selreren.totem.R
import com.selreren.totem.business.model.order.StepSelPageBean
import com.selreren.totem.databinding.AdapterDishDetailStepSelBinding

/**
 * menuId and dishType are used here only to configure each inner adapter. calculateTotalAmount
 * runs whenever an inner adapter invokes its trailing lambda.
 */
class StepSelAdapter(
    val dishType: Int,
    val menuId: String,
    val calculateTotalAmount: () -> Unit
) : MultiItemAdapter<StepSelPageBean>() {
    override fun getItemDiffFile(): DiffUtil.ItemCallback<StepSelPageBean> {
        return NoItemDiff()
    }

    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: StepSelPageBean,
        bundle: Bundle
    ) {
        bundle.keySet().forEach {
            when (it) {
                CHANGE_TITLE_ILLEAGAL -> {
                    // The payload value is the inner-list index to bring to the top. It is read
                    // with getInt, so a missing or non-int value yields 0.
                    val index = bundle.getInt(it)

                    val binding = holder.binding as AdapterDishDetailStepSelBinding

                    // This cast assumes handleInfo has already run for this holder and set a
                    // DishDetailProfileAdapter on the nested list.
                    val adapter: DishDetailProfileAdapter =
                        binding.rv.adapter as DishDetailProfileAdapter

                    // The same key is sent to every inner row as a payload, so each inner row
                    // handles the change through its own payload path.
                    adapter.notifyAllItem(
                        bundleOf(
                            CHANGE_TITLE_ILLEAGAL to CHANGE_TITLE_ILLEAGAL
                        )
                    )

                    // The scroll comes after the refresh so that the row at index ends up at the
                    // top of the nested grid.
                    binding.rv.moveItemToTop(index)
                }
            }
        }
    }

    override fun handleItem(
        holder: ViewHolderX,
        position: Int,
        item: StepSelPageBean,
        itemViewType: Int
    ) {
        handleInfo(holder, item, holder.binding as AdapterDishDetailStepSelBinding)
    }

    private fun handleInfo(
        holder: ViewHolderX,
        item: StepSelPageBean,
        binding: AdapterDishDetailStepSelBinding
    ) {
        // With clipping off, children may draw beyond the list's bounds and padding. The bottom
        // padding leaves room below the last row: a 24px status bar plus 60dp at density 2 gives
        // 24 + 120 = 144px.
        binding.rv.clipToOutline = false
        binding.rv.clipChildren = false
        binding.rv.clipToPadding = false
        binding.rv.setPaddings(
            bottom = statusBarHeightFx + 60.dp.toInt(),
        )

        // A new inner adapter is created on every bind, so nothing the previous one held carries
        // over to a recycled holder. It starts with an empty list and is filled by the swap below.
        val adapter: DishDetailProfileAdapter =
            DishDetailProfileAdapter(lifecycleScope, menuId, dishType, arrayListOf()) {
                calculateTotalAmount()
            }

        binding.rv.initGridView(
            spanCount = 8,
            adapter = adapter
        )

        adapter.swap(item.datas)
    }

    companion object {
        const val CHANGE_TITLE_ILLEAGAL = "CHANGE_TITLE_ILLEAGAL"
    }

    override fun bindLayoutIdWithItemType(itemType: Int): Int {
        return R.layout.adapter_dish_detail_step_sel
    }
}
