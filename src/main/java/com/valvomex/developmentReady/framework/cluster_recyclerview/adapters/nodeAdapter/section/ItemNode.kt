package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A second-level row under a RootNode; it has no children of its own.
 */
open class ItemNode : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = null
}
