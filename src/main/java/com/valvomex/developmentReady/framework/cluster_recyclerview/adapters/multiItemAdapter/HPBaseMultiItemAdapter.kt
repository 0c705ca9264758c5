/*
 * Base RecyclerView adapter for several item layouts: subclasses list their item types and map
 * each one to a layout id, and these are registered at construction. Rows are bound through
 * bindingConvert and bindingConvertPayloads, which also receive the holder's adapter position. As
 * an AsyncBundle it exposes the parent fragment's lifecycle, that fragment's child FragmentManager
 * and the adapter context.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.multiItemAdapter

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.bundles.AsyncBundle
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.extend.getParentFragmentLifecycle
import com.valvomex.developmentReady.extend.getTypedParentFragment

/**
 * 多类型布局适配器
 */
abstract class HPBaseMultiItemAdapter<EntryType : MultiItemEntity>(
    data: MutableList<EntryType>?
) : BaseMultiItemQuickAdapter<EntryType, BaseViewHolder>(data),AsyncBundle {

    /**
     * Resolved once, on first access, through the getTypedParentFragment delegate, and it may be
     * null.
     */
    val parentFragment: HPBaseFragment<*,*,*>? by lazy {
        val fragment: HPBaseFragment<*, *, *>? by getTypedParentFragment<HPBaseFragment<*, *, *>>()
        fragment
    }

    init {
        this.itemTypeList.forEach { type: Int ->
            addItemType(type, this.bindLayoutIdWithItemType(type))
        }
    }

    abstract val itemTypeList: MutableList<Int>
    abstract fun bindLayoutIdWithItemType(itemType:Int):Int

    /**
     * holder.adapterPosition can be RecyclerView.NO_POSITION (-1) while the item is pending
     * layout.
     */
    override fun convert(holder: BaseViewHolder, item: EntryType) {
        bindingConvert(holder,holder.adapterPosition,item)
    }

    abstract fun bindingConvert(holder: BaseViewHolder, position:Int, item: EntryType)

    override fun convert(holder: BaseViewHolder, item: EntryType, payloads: List<Any>) {
        bindingConvertPayloads(holder,holder.adapterPosition,item,payloads)
    }

    /**
     * The default does nothing, and a subclass overrides it to apply partial updates from
     * payloads.
     */
    open fun bindingConvertPayloads(holder: BaseViewHolder, position:Int, item: EntryType,payloads: List<Any>){ }

    /**
     * Looked up again on every read through the delegate, unlike the cached parentFragment.
     */
    override val bundleLifeCycle: Lifecycle?
        get() {
            val lifecycle: Lifecycle? by getParentFragmentLifecycle()
            return lifecycle
        }
    override val bundleContext: Context
        get() = context
    override val bundleActivity: AppCompatActivity?
        get() = null
    /**
     * This is null when no parent fragment is found, and bundleActivity is always null.
     */
    override val bundleFragmentManager: FragmentManager?
        get() = parentFragment?.childFragmentManager


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        d("Adapter生命周期 onAttachedToRecyclerView")
        //打开动画
        animationEnable = true
        // 仅在第一次显示时进行动画
        isAnimationFirstOnly = true
    }

}
