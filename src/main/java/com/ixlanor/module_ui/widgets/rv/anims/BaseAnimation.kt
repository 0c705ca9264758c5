package com.ixlanor.module_ui.widgets.rv.anims

import android.animation.Animator
import android.view.View

/**
 * Description: Recyclerview 的视图 item 动画接口
 */
interface BaseAnimation {
    /**
     * Returns the animators to run on one item view, all built for that view.
     */
    fun animators(view: View): Array<Animator>
}
