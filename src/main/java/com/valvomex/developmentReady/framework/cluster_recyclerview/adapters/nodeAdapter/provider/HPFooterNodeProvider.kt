/*
 * Binds footer rows of a node list by handing each row's holder, its data binding and the node to
 * the footer callback of the owning HPBaseNodeAdapter.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.HPBaseNodeAdapter

class HPFooterNodeProvider<BINDING : ViewDataBinding, ITEM : BaseNode>(
    override val layoutId: Int,
    val baseNodeAdapter: HPBaseNodeAdapter<*, *, BINDING, *, *>
) :
    BaseNodeProvider() {
    /**
     * View type 2 keeps footers apart from root rows (0) and second-level rows (1).
     */
    override val itemViewType: Int
        get() = 2

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The node is passed on uncast as a BaseNode, unlike the root and second-level providers,
        // which cast it to ITEM.
        baseNodeAdapter.bindingFooterConvert(helper, DataBindingUtil.bind(helper.itemView)!!, item)
    }
}
