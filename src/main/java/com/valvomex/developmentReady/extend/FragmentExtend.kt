/*
 * Shows a DrNetErrorTipViewBinding node over target through shadeKit. A tap runs clickCallback,
 * then removes the node by the same id. The !! throws if show returns null.
 */
package com.valvomex.developmentReady.extend

import android.view.View
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.valvomex.developmentReady.databinding.DrNetErrorTipViewBinding

fun HPBaseFragment<*,*,*>.showNetErrorView(target:View,clickCallback:()->Unit = {}){
    val kit = shadeKit
    val node = kit.show(target, nodeId = 9991782)!! as DrNetErrorTipViewBinding

    node.parent.setOnClickListener {
        clickCallback()
        kit.remove(9991782)
    }
}
