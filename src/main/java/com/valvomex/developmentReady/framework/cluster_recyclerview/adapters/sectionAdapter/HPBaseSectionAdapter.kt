/*
 * Base for sectioned list adapters whose header rows and normal rows both use data-binding
 * layouts. Each convert override binds the row's item view, then passes the holder, the binding,
 * the current adapter position and the item to the matching hook, with separate variants for
 * payloads. The adapter also serves as an AsyncBundle: it takes its context from the adapter, and
 * its fragment manager and lifecycle from the parent fragment lookups. Its activity is always
 * null.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.sectionAdapter

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.adapter.notify.safetyNotifyDataSetChanged
import com.ixlanor.module_base.ui.components.bundles.AsyncBundle
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.valvomex.developmentReady.extend.getParentFragmentLifecycle
import com.valvomex.developmentReady.extend.getTypedParentFragment

abstract class HPBaseSectionAdapter<EntryType : SectionEntity, HeadBinding : ViewDataBinding, NormalBinding : ViewDataBinding>(
    layoutResId: Int,
    sectionHeadResId: Int, data: ArrayList<EntryType>
) : BaseSectionQuickAdapter<EntryType, BaseViewHolder>(
    sectionHeadResId, layoutResId, data
), AsyncBundle {

    /**
     * The lookup runs once, on first use, and its result is cached. A null result is cached too,
     * so later calls never retry the lookup.
     */
    private val parentFragmentLazy = lazy { this.getTypedParentFragment<HPBaseFragment<*, *, *>>().value }
    override val bundleActivity: AppCompatActivity?
        get() = null

    override val bundleContext: Context?
        get() = context

    /**
     * This is the parent fragment's child fragment manager, or null when no parent fragment was
     * found.
     */
    override val bundleFragmentManager: FragmentManager?
        get() = parentFragmentLazy.value?.childFragmentManager

    /**
     * The lookup runs on every access instead of reusing parentFragmentLazy.
     */
    override val bundleLifeCycle: Lifecycle?
        get() = this.getParentFragmentLifecycle().value


    fun getParentFragment(): HPBaseFragment<*, *, *>? {
        return parentFragmentLazy.value
    }


    var backupData = arrayListOf<MultiItemEntity>()
    /**
     * Used for partial rebinds with payloads. The default hook does nothing, so a header stays
     * unchanged unless a subclass overrides bindingConvertHeadPayloads.
     */
    override fun convertHeader(holder: BaseViewHolder, item: EntryType, payloads: MutableList<Any>) {
        bindingConvertHeadPayloads(
            holder,
            DataBindingUtil.bind<HeadBinding>(holder.itemView)!!,
            holder.adapterPosition,
            item,
            payloads
        )
    }

    override fun convertHeader(helper: BaseViewHolder, item: EntryType) {
        bindingConvertHead(
            helper, DataBindingUtil.bind<HeadBinding>(helper.itemView)!!,
            helper.adapterPosition, item
        )
    }

    /**
     * As with headers, payload rebinds of normal rows have no effect unless a subclass overrides
     * bindingConvertPayloads.
     */
    override fun convert(holder: BaseViewHolder, item: EntryType, payloads: List<Any>) {
        bindingConvertPayloads(
            holder,
            DataBindingUtil.bind<NormalBinding>(holder.itemView)!!,
            holder.adapterPosition,
            item,
            payloads
        )
    }

    /**
     * The position handed to the hooks is the RecyclerView adapter position, which is -1
     * (NO_POSITION) while the row is being removed.
     */
    override fun convert(holder: BaseViewHolder, item: EntryType) {
        bindingConvert(
            holder,
            DataBindingUtil.bind<NormalBinding>(holder.itemView)!!,
            holder.adapterPosition,
            item
        )
    }

    abstract fun bindingConvertHead(
        holder: BaseViewHolder,
        binding: HeadBinding,
        position: Int,
        item: EntryType
    )

    open fun bindingConvertHeadPayloads(
        holder: BaseViewHolder,
        binding: HeadBinding,
        position: Int,
        item: EntryType,
        payloads: List<Any>
    ) {
    }

    abstract fun bindingConvert(
        holder: BaseViewHolder,
        binding: NormalBinding,
        position: Int,
        item: EntryType
    )

    open fun bindingConvertPayloads(
        holder: BaseViewHolder,
        binding: NormalBinding,
        position: Int,
        item: EntryType,
        payloads: List<Any>
    ) {
    }

    open fun getDiffCallback(
        oldData: MutableList<MultiItemEntity>,
        newData: MutableList<MultiItemEntity>
    ): DiffUtil.Callback? {
        return null
    }


    /**
     * Requests a full redraw through safetyNotifyDataSetChanged instead of per-item notifications.
     * Because it is internal, only code in this module can call it.
     */
    internal fun swap() {
        this.safetyNotifyDataSetChanged()
    }
}
