/*
 * A control interface shared by the dialog and its custom view. Setter-style methods return T, the
 * implementing type, so calls can be chained.
 */
package com.ixlanor.module_dialog

import android.content.DialogInterface

/**
 * DialogX与CustomBaseView模式，调用控制接口
 */
interface Mode<T> {

    /**
     * 显示对话框
     */
    fun show()
    /**
     * 对话框是否可以取消
     * @param enable [Boolean]
     */
    fun cancelable(enable: Boolean): T

    /**
     * The body is empty, so implementers do not need to override it.
     */
    fun onCancel() {
    }

    fun onDismiss()

    fun addActionBarClickListener(onActionBarClickListener: OnActionBarClickListener): T

    fun onDismissListener(onDismissListener: DialogInterface): T

}
