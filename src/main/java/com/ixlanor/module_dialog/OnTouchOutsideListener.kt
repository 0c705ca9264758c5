package com.ixlanor.module_dialog

import androidx.fragment.app.DialogFragment

/**
 * Declared as a fun interface, so a Kotlin lambda can be passed directly.
 */
fun interface OnTouchOutsideListener {
    /**
     * 触屏外部关闭对话框监听接口
     * @param dialogX [DialogFragment]
     * @return [Boolean] 一旦触屏外部，就要执行对话框关闭则返回true，否则返回false
     */
    fun touchOutside(dialogX: DialogFragment): Boolean
}
