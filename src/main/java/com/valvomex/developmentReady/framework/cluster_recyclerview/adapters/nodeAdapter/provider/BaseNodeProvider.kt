/*
 * Narrows the adapter that the library's node provider reports to a BaseNodeAdapter, so subclasses
 * can reach node operations without casting.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.BaseNodeAdapter

abstract class BaseNodeProvider : com.chad.library.adapter.base.provider.BaseNodeProvider() {
    override fun getAdapter(): BaseNodeAdapter? {
        val adapter = super.getAdapter()
        // Any other adapter type, or no adapter at all, yields null instead of a cast failure.
        return if (adapter is BaseNodeAdapter) adapter else null
    }
}
