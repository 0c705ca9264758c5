/*
 * Shows a popup menu of strings anchored to a view and reports the chosen entry together with its
 * list index.
 */
package com.ixlanor.module_base.ui.components.bundles

import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu

import java.util.ArrayList

interface PopBundle : BundleInterface {

    fun showMenu(anchor: View, list: ArrayList<String>, click: (MenuItem, Int) -> Unit) {
        // Without a context, no menu is shown and click is never called.
        val context = bundleContext ?: return
        val menu = PopupMenu(context, anchor)
        var index = 0
        list.forEach {
            // The group, item id and order all equal the list index, so entries keep list order.
            menu.menu.add(index, index, index, it)
            index++
        }
        // groupId 即条目在 list 中的下标
        menu.setOnMenuItemClickListener { item ->
            click.invoke(item, item.groupId)
            // Returning true marks the click as handled.
            true
        }
        menu.show()
    }
}
