package com.ixlanor.module_components.fragment.shadekit

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Puts a "shade" layout in the place of a target view (a net error tip, an empty page...) and takes
 * it away again by its node id. The target is hidden while its shade is shown.
 */
class ShadeKit private constructor(private val context: Context) {

    companion object {
        fun new(context: Context): ShadeKit = ShadeKit(context)

        /**
         * The layout shown when show() gets none: the app's "dr_net_error_tip_view".
         */
        @SuppressLint("DiscouragedApi")
        fun defaultLayoutId(context: Context): Int =
            context.resources.getIdentifier("dr_net_error_tip_view", "layout", context.packageName)
    }

    private class Node(val target: View, val targetVisibility: Int, val shade: View)

    private val nodes = HashMap<Int, Node>()

    /**
     * Shows [layoutId] over [target] under [nodeId] (an earlier shade with the same id is removed
     * first). Returns the shade's binding, or null when the target has no parent.
     */
    fun show(target: View, layoutId: Int = defaultLayoutId(context), nodeId: Int = layoutId): ViewDataBinding? {
        remove(nodeId)
        val parent = target.parent as? ViewGroup ?: return null
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        val shade = binding?.root ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        val savedVisibility = nodes.values.firstOrNull { it.target === target }?.targetVisibility ?: target.visibility
        nodes[nodeId] = Node(target, savedVisibility, shade)
        parent.addView(shade, parent.indexOfChild(target) + 1, copyParams(target.layoutParams))
        target.visibility = if (parent is LinearLayout) View.GONE else View.INVISIBLE
        return binding
    }

    /**
     * Removes the shade of [nodeId] and shows its target again.
     */
    fun remove(nodeId: Int) {
        val node = nodes.remove(nodeId) ?: return
        (node.shade.parent as? ViewGroup)?.removeView(node.shade)
        if (nodes.values.none { it.target === node.target }) node.target.visibility = node.targetVisibility
    }

    fun removeAll() {
        nodes.keys.toList().forEach { remove(it) }
    }

    // The shade takes the target's size and position in its parent.
    private fun copyParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams = when (params) {
        is ConstraintLayout.LayoutParams -> ConstraintLayout.LayoutParams(params)
        is FrameLayout.LayoutParams -> FrameLayout.LayoutParams(params)
        is RelativeLayout.LayoutParams -> RelativeLayout.LayoutParams(params)
        is LinearLayout.LayoutParams -> LinearLayout.LayoutParams(params)
        is ViewGroup.MarginLayoutParams -> ViewGroup.MarginLayoutParams(params)
        else -> ViewGroup.LayoutParams(params)
    }
}
