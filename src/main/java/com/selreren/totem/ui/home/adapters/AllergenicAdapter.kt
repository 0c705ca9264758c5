/*
 * Shows allergen names as checkable text rows. Each row's checked state is copied from the bean's
 * isSelected flag. A single click listener is shared by all rows. It finds the tapped row through
 * its view holder, flips that bean's flag in the current list and then runs the clicked callback.
 * The adapter calls no notify method itself, so any reaction to the change is left to the
 * callback.
 */
package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.valvomex.developmentReady.extend.setCheckStateTextColor
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.widgets.base_diff.NoItemDiff
import com.selreren.totem.R
import com.selreren.totem.business.model.menu.AllergenicBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.AdapterAllergenicItemBinding

class AllergenicAdapter(val clicked: () -> Unit) :
    MultiItemAdapter<AllergenicBean>(), View.OnClickListener {
    override fun bindLayoutIdWithItemType(itemType: Int) = R.layout.adapter_allergenic_item

    override fun getItemDiffFile(): DiffUtil.ItemCallback<AllergenicBean> {
        return NoItemDiff()
    }

    /**
     * Payload bindings are ignored, so partial updates redraw nothing for this adapter.
     */
    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: AllergenicBean,
        bundle: Bundle
    ) {
    }

    override fun handleItem(holder: ViewHolderX, position: Int, item: AllergenicBean, itemViewType: Int) {
        val binding = holder.binding as AdapterAllergenicItemBinding

        // Only the first colour passed depends on the theme: themeColor under isTanStreet,
        // otherwise dr_white. The second is blackTextColor either way.
        if (isTanStreet()) {
            binding.name.setCheckStateTextColor(
                R.color.themeColor.getColor(),
                R.color.blackTextColor.getColor()
            )
        } else {
            binding.name.setCheckStateTextColor(
                com.ixlanor.module_venom.R.color.dr_white.getColor(),
                R.color.blackTextColor.getColor()
            )
        }

        // The adapter itself is the listener, so onClick tells rows apart only by view id and the
        // holder that contains the view.
        binding.name.setOnSoundClickListener(this)
        binding.name.setText(item.name)
        binding.name.isChecked = item.isSelected
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.name -> {
                // A position of -1 means the holder is not bound to a current adapter position.
                // Such taps are dropped, so the list is never indexed out of range.
                val viewHolder = recyclerView.findContainingViewHolder(v) as ViewHolderX?
                if (viewHolder == null || viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val bean = mDiffUtil.currentList[viewHolder.absoluteAdapterPosition]
                bean.isSelected = !bean.isSelected
                clicked()
            }
        }
    }
}
