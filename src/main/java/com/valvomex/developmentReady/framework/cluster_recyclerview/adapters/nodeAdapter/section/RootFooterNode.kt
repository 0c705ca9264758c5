package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * The footer row shown after a RootNode's children (view type 2); it has no children.
 */
open class RootFooterNode : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = null
}
