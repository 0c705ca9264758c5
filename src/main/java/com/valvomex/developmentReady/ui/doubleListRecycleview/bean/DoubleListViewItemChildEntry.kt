/*
 * Item model for the second-level list: a section entry with a selection flag, text and image
 * address, whose view type follows the mutable header flag.
 */
package com.valvomex.developmentReady.ui.doubleListRecycleview.bean

import com.chad.library.adapter.base.entity.SectionEntity

class DoubleListViewItemChildEntry : SectionEntity {
    override var isHeader: Boolean = false
        set(value) {
            field = value
        }
    var isSelected: Boolean = false
    var text: String = ""
    var imageUrl: String = ""

    constructor()

    override val itemType: Int get() {
        // Header rows map to view type -99, and all others map to -100.
        return if (isHeader) -99 else -100
    }
}
