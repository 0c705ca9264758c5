/*
 * Debounces text changes on a TextView: each edit cancels the pending run and schedules it again,
 * so the callback fires only after the text has stayed unchanged for the given delay. The current
 * watcher and runnable are stored in two view tags, so calling this again first removes the
 * previous pair and leaves one active debounce per view. A detach-from-window listener cancels any
 * pending run, so the callback never fires for a view that has left its window.
 */
package com.ixlanor.module_ui.widgets.edittext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.ixlanor.module_ui.R

/**

 *@描述 响应文本变化:延时监听(防止频繁执行重逻辑,停止录入后一段时间才执行)

 */
inline fun TextView.setTextChangedDelayedListener(
    delay: Long,
    crossinline callback: (editable: Editable?) -> Unit
) {
    // 如果有设置,取消执行的监听
    getTag(R.id.dr_ui_view_listener_tag2)?.let { removeCallbacks(it as Runnable) }
    // 如果有设置,取消的变化监听
    getTag(R.id.dr_ui_view_listener_tag)?.let { removeTextChangedListener(it as TextWatcher) }

    // 获得执行的逻辑
    val runnable = Runnable {
        // The text is read when the runnable runs, so the callback gets the latest text; it gets
        // null when the text is not Editable.
        callback(text as? Editable)
    }
    // 设置变化的监听
    val listener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // 每个一段时间执行一次-取消之前并延时执行
            removeCallbacks(runnable)
            postDelayed(runnable, delay)
        }
    }
    // 给当前View设置监听
    addTextChangedListener(listener)
    // 设置延迟执行监听
    setTag(R.id.dr_ui_view_listener_tag, listener)
    setTag(R.id.dr_ui_view_listener_tag2, runnable)

    // 从window夹卸下来,执行的监听监听:解决无限等待runnable执行问题
    if (!isAttachedToWindow) {
        removeCallbacks(runnable)
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {}
        override fun onViewDetachedFromWindow(v: View?) {
            removeOnAttachStateChangeListener(this)
            removeCallbacks(runnable)
        }
    })
}
