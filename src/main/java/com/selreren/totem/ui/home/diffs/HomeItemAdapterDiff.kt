/*
 * Tells DiffUtil how home tiles change: a tile's identity is its takeout flag, and its content is
 * full data-class equality.
 */
package com.selreren.totem.ui.home.diffs

import androidx.recyclerview.widget.DiffUtil
import com.selreren.totem.business.model.setting.HomeItemBean

class HomeItemAdapterDiff : DiffUtil.ItemCallback<HomeItemBean>() {
    override fun areItemsTheSame(oldItem: HomeItemBean, newItem: HomeItemBean): Boolean {
        // For example, a renamed takeout tile counts as the same item with changed content.
        return oldItem.isTakeout == newItem.isTakeout
    }

    override fun areContentsTheSame(oldItem: HomeItemBean, newItem: HomeItemBean): Boolean {
        return oldItem == newItem
    }
}
