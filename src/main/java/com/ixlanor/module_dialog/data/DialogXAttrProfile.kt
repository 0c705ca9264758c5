/*
 * Holds int constants and source-only IntDef annotations that limit which ints some dialog
 * parameters accept. One covers the operate-bar style and the other covers gravity, limited to
 * centre, left or right. With SOURCE retention, the annotations exist only for lint checks.
 */
package com.ixlanor.module_dialog.data

import android.view.Gravity
import androidx.annotation.IntDef

class DialogXAttrProfile {

    /**
     * 对话框的操作栏风格：
     *
     * [NO_OPERATE_BAR] 没有操作栏
     *
     * [TEXT_OPERATE_BAR] 文字操作栏
     *
     * [BUTTON_OPERATE_BAR] 按钮操作栏
     */
    @IntDef(NO_OPERATE_BAR, TEXT_OPERATE_BAR, BUTTON_OPERATE_BAR)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogXOperateBarStyle

    companion object {
        /**
         * 没有底部操作栏
         */
        const val NO_OPERATE_BAR = 2440
        /**
         * 文字操作栏
         */
        const val TEXT_OPERATE_BAR = 2441
        /**
         * 按钮操作栏
         */
        const val BUTTON_OPERATE_BAR = 2448
    }

    @IntDef(Gravity.CENTER, Gravity.LEFT, Gravity.RIGHT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class GravityFlags
}
