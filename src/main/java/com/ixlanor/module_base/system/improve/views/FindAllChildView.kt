/*
 * Flattens a view tree depth-first into a list of its leaf views, in child order.
 */
package com.ixlanor.module_base.system.improve.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * 递归寻找ViewGroup的所有子View。
 *
 * （本函数不是队定View的id来进行分组，而是把ViewGroup内部的所有子View摊平返回）
 */
@Suppress("unused")
fun ViewGroup.findAllChildView(): List<View> {
    val list = arrayListOf<View>()
    for (child in this.children) {
        // Nested ViewGroups are not added themselves, only their descendants, so an empty
        // ViewGroup contributes nothing.
        if (child is ViewGroup) {
            list.addAll(child.findAllChildView())
        } else {
            list.add(child)
        }
    }
    return list
}
