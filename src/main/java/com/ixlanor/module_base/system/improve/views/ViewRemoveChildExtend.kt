/*
 * Removes a child through ViewManager.removeView, tolerating null on either side.
 */
package com.ixlanor.module_base.system.improve.views

import android.view.View
import android.view.ViewManager

/**
 * 安全移除ViewManager内部的View，当ViewManager为空或者View为空时不会抛出空指针。
 *
 * 空安全的调用 ViewManager.removeView(View) 方法。增加了对Null的判断而避免抛出空指针异常。
 * @param view 待移除的子View
 */
@Suppress("unused")
fun ViewManager?.safetyRemoveView(view: View?) {
    // If either the manager or the view is null, the call does nothing instead of throwing.
    if (view == null || this == null) {
        return
    }

    removeView(view)
}
