/*
 * Decides whether a touch lands outside a PopupWindow's content view or a DialogFragment's root
 * view: ACTION_OUTSIDE counts as outside, otherwise the event's local x and y are compared with
 * the view's width and height.
 */
package com.ixlanor.module_dialog.utils

import android.view.MotionEvent
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment

/**
 * 是否点击区域在 PopupWindow 之外
 */
fun PopupWindow.touchedIsOutside(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_OUTSIDE) {
        return true
    }
    val x = event.x.toInt()
    val y = event.y.toInt()
    val contentView = contentView
    return (x < 0 || y < 0 || x > contentView.width
            || y > contentView.height)
}

/**
 * Returns false when the fragment has no view, so there is no view to measure against and the
 * touch counts as inside.
 */
fun DialogFragment.touchedIsOutside(event: MotionEvent): Boolean {
    if (view == null) {
        return false
    }
    if (event.action == MotionEvent.ACTION_OUTSIDE) {
        return true
    }
    val x = event.x.toInt()
    val y = event.y.toInt()
    val contentView = view!!
    val transparent = (x < 0 || y < 0 || x > contentView.width
            || y > contentView.height)
    return transparent
}
