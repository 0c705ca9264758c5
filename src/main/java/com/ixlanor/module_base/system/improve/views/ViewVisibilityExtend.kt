/*
 * Maps a Boolean to view visibility. When hidden, visible uses GONE, so the layout reclaims the
 * space. visibleForPlaceHolder uses INVISIBLE, so the space is kept.
 */
package com.ixlanor.module_base.system.improve.views

import android.view.View

/**
 * 控制控件的展示
 *
 * @param visibility 是否展示，true为展示，false为隐藏
 */
@Suppress("unused")
fun View.visible(visibility: Boolean) {
    if (visibility) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

/**
 * 控制控件的展示（INVISIBLE 内容不可见，但是空间还在）
 *
 * @param visibility 是否展示，true为展示，false为隐藏
 */
@Suppress("unused")
fun View.visibleForPlaceHolder(visibility: Boolean) {
    if (visibility) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.INVISIBLE
    }
}
