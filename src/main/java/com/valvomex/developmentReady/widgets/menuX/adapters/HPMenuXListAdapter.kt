/*
 * Adapter for a MenuX popup list of plain strings. Each row shows its string, a pressed-state
 * ripple background and a text alignment taken from the builder's item gravity. A tap reports the
 * string and its adapter position to the caller's callback and then dismisses the menu.
 */
package com.valvomex.developmentReady.widgets.menuX.adapters

import android.view.Gravity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.adapter.impl.HPBaseAdapter
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrMenuxItemBinding
import com.valvomex.developmentReady.widgets.menuX.MenuX

class HPMenuXListAdapter(private val menuX: MenuX,val click : (String, Int)->Unit,
                         val itemGravity :MenuX.Builder.ItemGravity) : HPBaseAdapter<String, DrMenuxItemBinding>(R.layout.dr_menux_item) {

    override fun bindingConvert(holder: BaseViewHolder, binding: DrMenuxItemBinding, position: Int, item: String) {
        setLayoutParams(binding)
        binding.itemName.setText(item)
        holder.itemView.setBackgroundResource(R.drawable.dr_item_ripple_press_down_no_background)
        holder.itemView.setOnClickListener {
            this.click(item,position)
            // The callback runs before dismiss, so the menu is still showing while it runs; every
            // tap closes the menu.
            menuX.dismiss()
        }
    }

    private fun setLayoutParams(binding: DrMenuxItemBinding) {
        // Left sets only vertical centering, so text sits at the start edge. Every value other
        // than Left or Center aligns the text to the end.
        when(itemGravity){
            MenuX.Builder.ItemGravity.Left-> binding.itemName.gravity = Gravity.CENTER_VERTICAL
            MenuX.Builder.ItemGravity.Center-> binding.itemName.gravity = Gravity.CENTER
            else-> binding.itemName.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }


}
