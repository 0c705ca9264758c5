package com.ixlanor.module_ui.widgets.rv.diffs

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Default item callback for lists without their own diff rules: an item is the same instance, and
 * its content is unchanged when it equals the old one.
 */
class NoItemDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
