/*
 * Base for expandable top-level nodes. Each starts with an empty, mutable child list and reports
 * no footer node.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp

open class RootNode : BaseExpandNode(), NodeFooterImp {
    override var childNode: ArrayList<BaseNode> = arrayListOf()
    override val footerNode: BaseNode?
        get() = null
}
