/*
 * Provides RecyclerView extensions that forward adapter change notifications. When the view is
 * computing layout or a fling is settling, the call is deferred with post to a later main-thread
 * message; otherwise it notifies at once. Every call does nothing when no adapter is attached.
 * Further helpers rebind the visible children directly with a payload, remove one item by
 * resubmitting a copied list through mDiffUtil, and post a full-range change with a Bundle
 * payload.
 */
package com.ixlanor.module_ui.widgets.rv.notify

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapterAbs
import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

fun RecyclerView.safetyNotifyItemChanged(
    position: Int,
    payload: Any? = null
) {
    // Notifying the adapter while isComputingLayout is true makes RecyclerView throw
    // IllegalStateException. The posted block reads adapter only when it runs, so an adapter
    // swapped in the meantime receives the call.
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            // A non-null payload requests a partial rebind; a null payload uses the overload
            // without one, which rebinds the whole item.
            payload?.let {
                this.adapter?.notifyItemChanged(position, it)
            } ?: run {
                this.adapter?.notifyItemChanged(position)
            }
        }
    } else {
        payload?.let {
            this.adapter?.notifyItemChanged(position, it)
        } ?: run {
            this.adapter?.notifyItemChanged(position)
        }
    }
}

fun RecyclerView.safetyNotifyItemRemoved(position: Int) {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            this.adapter?.notifyItemRemoved(position)
        }
    } else {
        this.adapter?.notifyItemRemoved(position)
    }
}

fun RecyclerView.safetyNotifyDataSetChanged() {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            this.adapter?.notifyDataSetChanged()
        }
    } else {
        this.adapter?.notifyDataSetChanged()
    }
}

fun RecyclerView.safetyNotifyItemInserted(position: Int) {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            this.adapter?.notifyItemInserted(position)
        }
    } else {
        this.adapter?.notifyItemInserted(position)
    }
}

fun RecyclerView.safetyNotifyItemMoved(fromPosition: Int ,toPosition: Int) {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            this.adapter?.notifyItemMoved(fromPosition ,toPosition)
        }
    } else {
        this.adapter?.notifyItemMoved(fromPosition ,toPosition)
    }
}

fun RecyclerView.safetyNotifyItemRangeChanged(
    positionStart: Int,
    itemCount: Int,
    payload: Any? = null
) {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            // Here a null payload goes straight through, because notifyItemRangeChanged accepts a
            // nullable payload.
            this.adapter?.notifyItemRangeChanged(positionStart, itemCount, payload)
        }
    } else {
        this.adapter?.notifyItemRangeChanged(positionStart, itemCount, payload)
    }
}


fun RecyclerView.safetyNotifyItemRangeRemoved(
    positionStart: Int,
    itemCount: Int
) {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            this.adapter?.notifyItemRangeRemoved(positionStart, itemCount)
        }
    } else {
        this.adapter?.notifyItemRangeRemoved(positionStart, itemCount)
    }
}


fun RecyclerView.safetyNotifyItemRangeInserted(
    positionStart: Int,
    itemCount: Int
) {
    if (isComputingLayout || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        this.post {
            this.adapter?.notifyItemRangeInserted(positionStart, itemCount)
        }
    } else {
        this.adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }
}

/**
 * Calls onBindViewHolder directly, bypassing the notify mechanism, so there is no change
 * animation, and only currently attached children are updated. Holders that are cached or off
 * screen keep their old binding. With childCount 0 the range is empty and nothing happens.
 */
fun RecyclerView.notifyAllItem1(payload: Any) {
    this.adapter?.let { adapter ->
        for (i in 0..this.childCount - 1) {
            val child = getChildViewHolder(this.getChildAt(i))
            val position = child.bindingAdapterPosition
            // Children without an adapter position are skipped, since binding them would need a
            // valid index.
            if (position != RecyclerView.NO_POSITION) {
                adapter.onBindViewHolder(
                    child, position, mutableListOf(payload)
                )
            }
        }
    }
}

fun <T : MultiItemEntity> MultiItemAdapter<T>.notifyItemRemovedAndNotifyOtherItem(
    position: Int
) {
    // The removal is done on a fresh copy, and the copy is submitted, so mDiffUtil works out the
    // change against the previous list. position must lie in 0 until size, otherwise removeAt
    // throws IndexOutOfBoundsException.
    val mutableList: MutableList<T> = this.mDiffUtil.currentList.toMutableList()
    mutableList.removeAt(position)
    this.mDiffUtil.submitList(mutableList)
}

fun <T : MultiItemEntity> MultiItemAdapterAbs<T>.notifyAllItem(bundle: Bundle) {
    // itemCount is checked now but read again inside the posted block, so the range covers the
    // count at the moment the block runs.
    if (this.itemCount > 0) {
        recyclerView.post {
            notifyItemRangeChanged(0, itemCount, bundle)
        }
    }
}
