/*
 * Binds second-level rows of a node list by casting each node to ITEM and passing it, with the
 * holder and its data binding, to the owning HPBaseNodeAdapter's second-level callback.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.HPBaseNodeAdapter

class HPSecondNodeProvider<BINDING : ViewDataBinding, ITEM : BaseNode>(
    override val layoutId: Int,
    private val baseNodeAdapter: HPBaseNodeAdapter<*, BINDING, *, *, ITEM>
) :
    BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast to ITEM is unchecked, so a wrong node type only fails later, inside the
        // callback.
        baseNodeAdapter.bindingSecondConvert(helper, DataBindingUtil.bind(helper.itemView)!!, item as ITEM)
    }
}
