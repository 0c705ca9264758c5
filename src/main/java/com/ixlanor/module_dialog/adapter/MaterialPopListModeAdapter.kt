/*
 * A list adapter for a Material-style pop-up list. Each row shows its item's toString text, with
 * an optional leading icon taken from iconsList at the same position. Row colours are set once,
 * when the holder is created, based on whether the dark theme is on. Clicks on the name are routed
 * to the adapter itself, which finds the row position and reports the position and item text to
 * itemClickListener.
 */
package com.ixlanor.module_dialog.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.adapter.impl.HPBaseAdapter
import com.ixlanor.module_dialog.DialogXBuilder
import com.ixlanor.module_dialog.R
import com.ixlanor.module_dialog.databinding.DrMaterialPopListModeItemBinding
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_system.attr.device.isDarkTheme

/**
 * MaterialPopListMode模式的列表适配器
 * @property iconsList [MutableList<out Drawable?>?]
 * @property itemClickListener [DialogXBuilder.ItemClickListener]
 */
internal class MaterialPopListModeAdapter<T : Any>(private var iconsList: MutableList<out Drawable?>? = null, val itemClickListener: DialogXBuilder.ItemClickListener?): HPBaseAdapter<T, DrMaterialPopListModeItemBinding>(R.layout.dr_material_pop_list_mode_item), View.OnClickListener {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Colours are applied only here and never in bindingConvert, so recycled holders keep the
        // colours they were created with.
        if (isDarkTheme(context)) {
            holder.itemView.findViewById<TextView>(R.id.item_name).setTextColor(getColor(R.color.dr_almost_white))
            holder.itemView.findViewById<View>(R.id.divideLine).setBackgroundColor(getColor("#1c1c1d"))
        } else {
            holder.itemView.findViewById<TextView>(R.id.item_name).setTextColor(getColor("#131008"))
            holder.itemView.findViewById<View>(R.id.divideLine).setBackgroundColor(getColor(R.color.dr_entire_background))
        }
        return holder
    }

    override fun bindingConvert(
        holder: BaseViewHolder,
        binding: DrMaterialPopListModeItemBinding,
        position: Int,
        item: T
    ) {
        // The same adapter instance serves as the listener for every row, and the position is
        // worked out at click time rather than captured here.
        binding.itemName.setOnClickListener(this)
        binding.itemName.text = item.toString()
        if (iconsList != null) {
            // Indexed by position, so a non-null list needs at least as many entries as there are
            // items: with 3 items and 2 icons, position 2 throws IndexOutOfBoundsException. A null
            // entry shows no icon.
            binding.itemName.setCompoundDrawablesRelativeWithIntrinsicBounds(iconsList!![position], null, null, null)
        } else {
            // Clears any icon a recycled view may still carry from an earlier bind.
            binding.itemName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    override fun onClick(v: View) {
        // A null holder or NO_POSITION, for example after the item was removed or while a layout
        // is pending, makes the click be ignored.
        val holder = recyclerView.findContainingViewHolder(v) as BaseViewHolder?
        if (holder != null && holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
            when(v.id) {
                R.id.item_name -> {
                    // The reported text is the current list item's toString, the same text the row
                    // displays.
                    itemClickListener?.click(holder.absoluteAdapterPosition, mDiffUtil.currentList[holder.absoluteAdapterPosition].toString())
                }
            }
        }
    }
}
