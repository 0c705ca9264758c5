/*
 * Base for a BaseNodeAdapter that shows full-span root nodes, second-level item nodes and,
 * optionally, footer nodes. The constructor builds and registers one provider for each level from
 * the layout ids it is given, and passes the adapter itself to each provider. getItemType maps
 * each node class to a fixed type number. The AsyncBundle members get their context, lifecycle and
 * fragment manager from the enclosing HPBaseFragment.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseNodeAdapter
import com.ixlanor.module_base.ui.components.bundles.AsyncBundle
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.valvomex.developmentReady.extend.getParentFragmentLifecycle
import com.valvomex.developmentReady.extend.getTypedParentFragment
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider.HPFooterNodeProvider
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider.HPRootNodeProvider
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.provider.HPSecondNodeProvider
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section.ItemNode
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section.RootFooterNode
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.nodeAdapter.section.RootNode

/**
 * The default footerLayout of 0 means no footer provider is registered.
 */
open abstract class HPBaseNodeAdapter<
        RootViewBinding : ViewDataBinding,
        SecondViewBinding: ViewDataBinding,
        FooterViewBinding: ViewDataBinding,
        ParentBeanType : BaseNode,
        ChildBeanType: BaseNode>(@LayoutRes rootLayout: Int, @LayoutRes secondLayout: Int, @LayoutRes footerLayout: Int = 0): BaseNodeAdapter(), AsyncBundle {

    /**
     * Stored so that subclasses can reach them; the footer provider is created inline and not
     * kept.
     */
    protected var rootProvider: HPRootNodeProvider<RootViewBinding, ParentBeanType, ChildBeanType>
    protected var secondProvider: HPSecondNodeProvider<SecondViewBinding, ChildBeanType>

    init {
        rootProvider = HPRootNodeProvider(rootLayout, this)
        secondProvider = HPSecondNodeProvider(secondLayout, this)

        // Full span makes root rows fill the whole row under a grid layout.
        addFullSpanNodeProvider(rootProvider)
        addNodeProvider(secondProvider)
        if (footerLayout != 0) {
            addFooterNodeProvider(HPFooterNodeProvider<FooterViewBinding, BaseNode>(footerLayout, this))
        }
    }

    // 打包上下文
    override val bundleContext: Context
        get() = context

    override val bundleFragmentManager: FragmentManager?
        get() = parentFragment?.childFragmentManager

    /**
     * Read again on each access; the parent-fragment lookup decides whether it is null.
     */
    override val bundleLifeCycle: Lifecycle?
        get() = getParentFragmentLifecycle().value

    override val bundleActivity: AppCompatActivity?
        get() = null

    /**
     * Cached after the first access, so the fragment found then, or null, stays for the adapter's
     * lifetime.
     */
    val parentFragment: HPBaseFragment<*, *, *>? by lazy {
        getTypedParentFragment<HPBaseFragment<*, *, *>>().value
    }

    /**
     * Binding hooks, one per level, typed to match the view binding and bean type of that level's
     * provider.
     */
    abstract fun bindingRootConvert(holder: BaseViewHolder, binding: RootViewBinding, item: ParentBeanType)
    abstract fun bindingSecondConvert(holder: BaseViewHolder, binding: SecondViewBinding, item: ChildBeanType)
    abstract fun bindingFooterConvert(holder: BaseViewHolder, binding: FooterViewBinding, item: BaseNode)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Animation is switched on at attach, and isAnimationFirstOnly limits it to an item's
        // first appearance.
        animationEnable = true
        isAnimationFirstOnly = true
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        // The first matching branch wins. For example, a RootNode gives 0, an ItemNode 1 and a
        // RootFooterNode 2, while any other node class gives -1.
        return when (node) {
            is RootNode -> {
                0
            }
            is ItemNode -> {
                1
            }
            is RootFooterNode -> {
                2
            }
            else -> -1
        }
    }


}
