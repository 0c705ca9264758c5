/*
 * Binds the top-level rows of a node list and lets root-row code reach and refresh the children
 * under a row. convert casts the node to ITEM and hands it, with the holder and its data binding,
 * to the owning adapter's root callback. getChildList and notifyChild both read the holder's
 * current adapter position in the adapter's flat data and expect a RootNode there, so they fail on
 * any other node type.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.ui.components.adapter.notify.safetyNotifyItemChanged
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.HPBaseNodeAdapter
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section.RootNode

class HPRootNodeProvider<BINDING : ViewDataBinding, ITEM : BaseNode, ChildType : BaseNode>(
    override val layoutId: Int,
    private val baseNodeAdapter: HPBaseNodeAdapter<BINDING, *, *, ITEM, *>
) :
    BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        baseNodeAdapter.bindingRootConvert(
            helper, DataBindingUtil.bind(helper.itemView)!!, item as ITEM
        )
    }

    /**
     * Returns a fresh empty list when the node has no children, otherwise the node's own child
     * list with an unchecked cast to ChildType, so callers edit the real children.
     */
    fun getChildList(helper: BaseViewHolder): ArrayList<ChildType> {
        val position = helper.adapterPosition
        val node = getAdapter()!!.data[position] as RootNode
        return if (node.childNode.isNullOrEmpty()) {
            arrayListOf()
        } else {
            node.childNode as ArrayList<ChildType>
        }
    }

    /**
     * Only an expanded root with children triggers refreshes. The loop refreshes one row per child
     * directly after the root: for a root at position 4 with 3 children, positions 5, 6 and 7 are
     * refreshed.
     */
    fun notifyChild(helper: BaseViewHolder) {
        val position = helper.adapterPosition
        val node = getAdapter()!!.data[position] as RootNode
        if (!node.childNode.isNullOrEmpty()) {
            if (node.isExpanded) {
                for (index in 1..node.childNode.size) {
                    getAdapter()?.safetyNotifyItemChanged(position + index)
                }
            }
        }
    }
}
