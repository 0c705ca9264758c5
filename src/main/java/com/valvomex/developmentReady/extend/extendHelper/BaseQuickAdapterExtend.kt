/*
 * Called on each bind, it gives the first item a custom top margin and the last item that same
 * value as its bottom margin. Recycled middle items are reset from margins saved in two file-level
 * variables, which all adapters share. Until a first or last item has bound, those values are 0
 * and null.
 */
package com.valvomex.developmentReady.extend.extendHelper

import android.view.ViewGroup.MarginLayoutParams

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_log.d

/**
 * One value shared by every adapter using this extension. It holds the unmodified top margin
 * recorded at a position-0 bind.
 */
var originalMargin = 0

/**
 * Null until a last-item bind records it, so middle items keep their own bottom margin until then.
 */
private var originalBottomMargin: Int? = null

fun BaseQuickAdapter<*, BaseViewHolder>.setFirstItemMarginTop(
    holder: BaseViewHolder,
    firstItemMarginTop: Int
) {
    if (holder.adapterPosition == 0) {
        val params = holder.itemView.layoutParams as MarginLayoutParams
        // Skipping the save when the margin already equals the target stops a recycled view from
        // overwriting the original with the custom value.
        if (params.topMargin != firstItemMarginTop)
            originalMargin = params.topMargin
        params.setMargins(params.marginStart, firstItemMarginTop, params.marginEnd, params.bottomMargin)
        holder.itemView.layoutParams = params
        d("setFirstItemMarginTop  位置是0,原始margintop=${originalMargin},改变后的margintop=${firstItemMarginTop}")
    }
    else if(holder.adapterPosition == data.size-1){
        val params = holder.itemView.layoutParams as MarginLayoutParams
        if(params.topMargin != originalMargin)
            params.topMargin = originalMargin
        if (params.bottomMargin != firstItemMarginTop)
            originalBottomMargin = params.bottomMargin
        params.setMargins(params.marginStart, params.topMargin, params.marginEnd, firstItemMarginTop)
        holder.itemView.layoutParams = params
        d("setFirstItemMarginTop  位置是${holder.adapterPosition},margintop=${params.topMargin}")
    }
    else {
        val params = holder.itemView.layoutParams as MarginLayoutParams
        val bottom = originalBottomMargin ?: params.bottomMargin
        // Layout params are reassigned only when a value differs, which avoids needless layout
        // requests.
        if (params.topMargin != originalMargin || params.bottomMargin != bottom) {
            params.topMargin = originalMargin
            params.setMargins(params.marginStart, params.topMargin, params.marginEnd, bottom)
            holder.itemView.layoutParams = params
            d("setFirstItemMarginTop  位置是${holder.adapterPosition},margintop=${params.topMargin}")
        }
    }
}
