/*
 * Keeps one checked listener set through this helper on the group. It is stored in a view tag, so
 * the next call removes the old listener before adding the new one.
 */
package com.ixlanor.module_ui.widgets.view

import com.ixlanor.module_ui.R
import com.google.android.material.button.MaterialButtonToggleGroup

fun MaterialButtonToggleGroup.setOnlyOneButtonCheckedListener(
    listener: MaterialButtonToggleGroup.OnButtonCheckedListener
) {
    // The tag holds the listener from the previous call. Removing it first keeps a second call
    // from leaving two listeners firing.
    getTag(R.id.dr_ui_view_listener_tag)?.also {
        it as MaterialButtonToggleGroup.OnButtonCheckedListener
        this.removeOnButtonCheckedListener(it)
    }
    this.addOnButtonCheckedListener(listener)
    setTag(R.id.dr_ui_view_listener_tag, listener)
}
