/*
 * Base RecyclerView adapter for lists with several item types, where the AsyncListDiffer holds the
 * data: getItemCount, getItemViewType and both bind paths all read its currentList. Subclasses map
 * each item type to a layout, bind items fully or from Bundle payloads, and give the diff
 * callback. New data arrives through swap or notifyItemRemovedAndNotifyOtherItem, and both hand a
 * new list to the differ. onAttachedToRecyclerView must run before context or bundleContext is
 * read.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.multiItemAdapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.bundles.AsyncBundle
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.valvomex.developmentReady.extend.getParentFragmentLifecycle
import com.valvomex.developmentReady.extend.getTypedParentFragment

/**
 * 多种不同类型item，多条数据 结合diffUtil刷新机制
 */
open abstract class HPBaseMultiItemDiffAdapter<EntryType : MultiItemEntity> : RecyclerView.Adapter<BaseViewHolder>(), AsyncBundle {
    /**
     * Set only in onAttachedToRecyclerView, so reading it before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var recyclerView: RecyclerView

    open abstract val itemTypeList: List<Int>

    /**
     * Receives the viewType from getItemViewType, which is the entity's itemType, and returns the
     * layout that onCreateViewHolder inflates.
     */
    abstract fun bindLayoutIdWithItemType(itemType: Int): Int

    abstract fun bindingConvert(holder: BaseViewHolder, position: Int, item: EntryType)

    /**
     * The default does nothing, so without an override a Bundle-payload update leaves the row as
     * it was.
     */
    open fun bindingConvertPayloads(holder: BaseViewHolder, position: Int, item: EntryType, payloads: List<Any>) {

    }

    abstract val customDiffFile: DiffUtil.ItemCallback<EntryType>

    // Lazy, so a subclass that overrides customDiffFile with an initialised property is read after
    // its own initialisation, not during this class's.
    val itemDiffFile: DiffUtil.ItemCallback<EntryType> by lazy { customDiffFile }

    /**
     * The differ takes the callback once, on first use.
     */
    val mDiffUtil: AsyncListDiffer<EntryType> by lazy { AsyncListDiffer<EntryType>(this, itemDiffFile) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(bindLayoutIdWithItemType(viewType), parent, false)
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        this.recyclerView = recyclerView
        (recyclerView.layoutManager as? LinearLayoutManager)?.recycleChildrenOnDetach = true
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only a Bundle as the first payload takes the partial path; an empty list or any other
        // payload type leads to a full rebind. The item is looked up by position, but the hook
        // receives holder.bindingAdapterPosition.
        if (payloads.isNotEmpty() && payloads[0] is Bundle) {
            bindingConvertPayloads(holder, holder.bindingAdapterPosition, mDiffUtil.currentList[position], payloads)

            return
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindingConvert(holder, position, mDiffUtil.currentList[position])
    }

    // 更新 Adapter 数据
     fun swap(newList: List<EntryType>) {
        // The diff runs in the background and currentList changes only once it finishes;
        // AsyncListDiffer ignores a resubmit of the same list instance.
        mDiffUtil.submitList(newList)
    }

    override fun getItemViewType(position: Int): Int {
        return mDiffUtil.currentList[position].itemType
    }

    override fun getItemCount(): Int {
        return mDiffUtil.currentList.size
    }

    /**
     * For example, currentList [A, B, C] and position 1 give [A, C], and the differ dispatches the
     * removal. An out-of-range position makes removeAt throw.
     */
    fun notifyItemRemovedAndNotifyOtherItem(position: Int) {
        val currentList = mDiffUtil.currentList
        val newList = currentList.toMutableList().apply {
            removeAt(position)
        }
        mDiffUtil.submitList(newList)
    }


    // 打包上下文
    override val bundleContext: Context
        get() = context

    override val bundleLifeCycle: Lifecycle?
        get() = getParentFragmentLifecycle().value

    override val bundleFragmentManager: FragmentManager?
        get() = parentFragment?.childFragmentManager

    override val bundleActivity: AppCompatActivity?
        get() = null

    /**
     * Resolved on first access and cached after that, including a null result.
     */
    val parentFragment: HPBaseFragment<*, *, *>? by lazy {
        getTypedParentFragment<HPBaseFragment<*, *, *>>().value
    }
}
