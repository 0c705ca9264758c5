package com.ixlanor.module_ui.widgets.rv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid counterpart of RecyclerViewNoBugLinearLayoutManager: errors of the layout pass are printed
 * and swallowed. extraLayoutSpace 0 keeps the default extra space.
 */
class RecyclerViewNoBugGridLayoutManager(
    context: Context?,
    spanCount: Int,
    var extraLayoutSpace: Int = 0
) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
        @Suppress("DEPRECATION")
        return if (extraLayoutSpace == 0) super.getExtraLayoutSpace(state) else extraLayoutSpace
    }
}
