/*
 * Stores and reads keyed tags on a ViewHolder's itemView, so the tags follow the recycled view.
 */
package com.obbedex.heisenberg.ui.views.recyclerview.viewholder

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.setTag(key: Int, tag: Any?) {
    itemView.setTag(key, tag)
}

fun RecyclerView.ViewHolder.getTag(key: Int): Any? {
    return itemView.getTag(key)
}
