package com.valvomex.developmentReady.extend

/**
 * Listener for registerAdapterDataObserverAnySituation: the RecyclerView.AdapterDataObserver
 * callbacks, plus anyChange() which runs after each of them. All default to doing nothing.
 */
interface AdapterDataObserver {
    fun onChanged() {}
    fun onItemRangeChanged(positionStart: Int, itemCount: Int) {}
    fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onItemRangeChanged(positionStart, itemCount)
    }
    fun onItemRangeInserted(positionStart: Int, itemCount: Int) {}
    fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {}
    fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {}
    fun anyChange() {}
}
