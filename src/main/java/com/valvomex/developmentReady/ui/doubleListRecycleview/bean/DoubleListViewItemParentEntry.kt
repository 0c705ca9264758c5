/*
 * Top-level entry of the double list, holding a selection flag, text, and the child entries listed
 * under it in subList.
 */
package com.valvomex.developmentReady.ui.doubleListRecycleview.bean

import com.chad.library.adapter.base.entity.SectionEntity

import java.util.ArrayList

class DoubleListViewItemParentEntry : SectionEntity {
    override val isHeader: Boolean = false
    var isSelected: Boolean = false
    var text:String=""

    // 详细的二级数据
    var subList = ArrayList<DoubleListViewItemChildEntry>()

    constructor()

    /**
     * isHeader is fixed to false, so this always yields -100.
     */
    override val itemType: Int get() {
        return if (isHeader) -99 else -100
    }
}
