/*
 * Base RecyclerView adapter that keeps its rows in an AsyncListDiffer rather than in
 * BaseQuickAdapter's own data list. Item count and item lookup both read the differ's current
 * list. Each row is bound through data binding and passed to subclass hooks. The adapter also acts
 * as a LifecycleOwner whose state follows attachment to a RecyclerView, so observers tied to it
 * stop when it is detached. Lists change only through submitList, either directly or via removal.
 */
package com.ixlanor.module_base.ui.components.adapter.impl

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.adapter.notify.safetyNotifyItemChanged
import com.ixlanor.module_ui.widgets.rv.diffs.NoItemDiff

abstract class HPBaseAdapter<ITEM : Any, VIEWBINDING : ViewDataBinding>(
    layoutResId: Int
) : BaseQuickAdapter<ITEM, BaseViewHolder>(layoutResId, mutableListOf()), LifecycleOwner {

    /**
     * Reaches RESUMED only after onAttachedToRecyclerView runs, so observers registered before
     * then are not yet active.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Created on first use. The differ dispatches its list updates to this adapter.
     */
    val mDiffUtil: AsyncListDiffer<ITEM> by lazy {
        AsyncListDiffer<ITEM>(this, getCustomDiffFile())
    }

    open fun getCustomDiffFile(): DiffUtil.ItemCallback<ITEM> = NoItemDiff()

    abstract fun bindingConvert(holder: BaseViewHolder, binding: VIEWBINDING, position: Int, item: ITEM)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Steps the registry down to DESTROYED, which removes the observers bound to this owner.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun convert(holder: BaseViewHolder, item: ITEM) {
        // bind reuses the binding already attached to the item view or creates a new one. The !!
        // requires the row layout to be a data-binding layout.
        val binding = DataBindingUtil.bind<VIEWBINDING>(holder.itemView)!!
        bindingConvert(holder, binding, holder.adapterPosition, item)
    }

    override fun convert(holder: BaseViewHolder, item: ITEM, payloads: List<Any>) {
        val binding = DataBindingUtil.bind<VIEWBINDING>(holder.itemView)!!
        // Both payload overloads are called, so a subclass may override either one.
        bindingConvertPayloads(binding, holder.adapterPosition, item, payloads)
        bindingConvertPayloads(holder, binding, holder.adapterPosition, item, payloads)
    }

    open fun bindingConvertPayloads(binding: VIEWBINDING, position: Int, item: ITEM, payloads: List<Any>) {}

    open fun bindingConvertPayloads(holder: BaseViewHolder, binding: VIEWBINDING, position: Int, item: ITEM, payloads: List<Any>) {}

    /**
     * The differ computes the diff off the main thread. Submitting the same list instance it
     * already holds does nothing.
     */
    fun swap(newList: MutableList<ITEM>) {
        mDiffUtil.submitList(newList)
    }

    override fun getDefItemCount(): Int {
        return mDiffUtil.currentList.size
    }

    override fun getItem(position: Int): ITEM {
        return mDiffUtil.currentList[position]
    }

    /**
     * All rows share view type 1, so every row uses the layoutResId layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun notifyItemRemovedAndNotifyOtherItem(position: Int) {
        // The differ's current list is read-only, so the code edits a copy. For example, removing
        // position 1 from [A, B, C] submits [A, C]. A position outside the list throws
        // IndexOutOfBoundsException.
        val list: MutableList<ITEM> = mDiffUtil.currentList.toMutableList()
        list.removeAt(position)
        mDiffUtil.submitList(list)
    }

    fun notifyAllItemsWithPayloads(payload: Any?) {
        // An IllegalStateException from any notification is swallowed, and it also skips the rows
        // that remain.
        try {
            val size = mDiffUtil.currentList.size
            for (index in 0 until size) {
                safetyNotifyItemChanged(index, payload)
            }
        } catch (e: IllegalStateException) {

        }
    }

    /**
     * For example, with size 4 and mePosition 2, rows 0, 1 and 3 are notified.
     */
    fun notifyAllItemsWithPayloadsExceptMe(payload: Any?, mePosition: Int) {
        try {
            val size = mDiffUtil.currentList.size
            for (index in 0 until size) {
                if (index != mePosition) {
                    safetyNotifyItemChanged(index, payload)
                }
            }
        } catch (e: IllegalStateException) {

        }
    }
}
