/*
 * Lets a BaseQuickAdapter navigate through the HPBaseFragment that hosts its RecyclerView, passing
 * the destination id, an optional bundle and the animation style.
 */
package com.valvomex.developmentReady.extend

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.findFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.navigation.navigate

fun BaseQuickAdapter<*,*>.navigate(@IdRes id: Int, bundle: Bundle? = null,animStyle: FragmentAnimStyle = FragmentAnimStyle.NO_ANIM){
    try {
        // findFragment searches from the RecyclerView for its host fragment. If there is no host
        // HPBaseFragment it throws IllegalStateException, and the catch below skips the navigation
        // without any error.
        recyclerView.findFragment<HPBaseFragment<*,*,*>>().navigate(id,bundle,animStyle,null,null)
    } catch (e: IllegalStateException) {
        // 找不到宿主 fragment 时忽略
    }
}
