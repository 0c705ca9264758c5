/*
 * Tests whether a touch falls on the window's focused EditText. It compares a 4px square around
 * the touch's raw screen point with the EditText's on-screen bounds. The callback form posts the
 * check to the EditText, so the answer arrives after the current work on that thread ends and uses
 * the layout at that time. The quick form checks at once and returns the answer. Top-level
 * wrappers expose both to Java under distinct names.
 */
package com.ixlanor.module_ui.window

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Window
import android.widget.EditText

/**
 * 判断触摸点是否落在当前获得焦点的 EditText 区域内
 */
fun Window.touchZoneIsEdittext(
    event: MotionEvent,
    result: (isTouchOnEdgeOfFocus: Boolean) -> Unit
) {
    val focusEditText = this.currentFocus
    if (focusEditText is EditText) {
        // 获取用户点击的位置: read now, as the event may be recycled before the posted block runs
        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()
        // Location is read inside the posted block, so the bounds reflect the layout when the
        // block runs, not when the touch came in.
        focusEditText.post {
            val location = intArrayOf(0, 0)
            focusEditText.getLocationOnScreen(location)
            // 获取 EditText 的位置和尺寸
            val editTextLeft = location[0]
            val editTextTop = location[1]
            val editTextRight = editTextLeft + focusEditText.width
            val editTextBottom = editTextTop + focusEditText.height
            // Example: an EditText spans x 0..100 and a touch lands at x=101. That gives 99..103,
            // which overlaps because 99 < 100, so a touch just past the edge still counts.
            val touchRect = Rect(
                touchX - 2,
                touchY - 2,
                touchX + 2,
                touchY + 2
            )
            result.invoke(
                touchRect.intersects(
                    editTextLeft,
                    editTextTop,
                    editTextRight,
                    editTextBottom
                )
            )
        }
    } else {
        // With no focus or a non-EditText focus, the callback gets false at once, not posted.
        result.invoke(false)
    }
}

/**
 * Runs the same test without posting, using the bounds as they are when called.
 */
fun Window.touchZoneIsEdittextQuickly(
    event: MotionEvent
): Boolean {
    val focusEditText = this.currentFocus
    if (focusEditText is EditText) {
        val location = intArrayOf(0, 0)
        focusEditText.getLocationOnScreen(location)
        // 获取 EditText 的位置和尺寸
        val editTextLeft = location[0]
        val editTextTop = location[1]
        val editTextRight = editTextLeft + focusEditText.width
        val editTextBottom = editTextTop + focusEditText.height
        // 获取用户点击的位置
        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()
        val touchRect = Rect(
            touchX - 2,
            touchY - 2,
            touchX + 2,
            touchY + 2
        )
        return touchRect.intersects(
            editTextLeft,
            editTextTop,
            editTextRight,
            editTextBottom
        )
    } else {
        return false
    }
}

/**
 * JvmName is needed because this function and the extension would otherwise compile to the same
 * static signature.
 */
@JvmName("touchZoneIsEdittextOf")
fun touchZoneIsEdittext(window: Window, event: MotionEvent, result: (isTouchOnEdgeOfFocus: Boolean) -> Unit) =
    window.touchZoneIsEdittext(event, result)

@JvmName("touchZoneIsEdittextQuicklyOf")
fun touchZoneIsEdittextQuickly(window: Window, event: MotionEvent): Boolean =
    window.touchZoneIsEdittextQuickly(event)
