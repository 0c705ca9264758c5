package com.ixlanor.module_ui.widgets.rv.diffs

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * No diffing: every item counts as new, so a swap redraws the whole list.
 */
class NoItemDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = false

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = false
}
