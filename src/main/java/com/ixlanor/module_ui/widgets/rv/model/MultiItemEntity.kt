/*
 * Items implement this to report an integer item type for multi-type adapters.
 */
package com.ixlanor.module_ui.widgets.rv.model

/**
 * adapter模式数据列表类型的封装，用于区分普通的列表控件
 */
interface MultiItemEntity {
    fun getItemType(): Int
}
