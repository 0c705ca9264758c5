/*
 * Bit masks 128, 4 and 16, so states combine with OR.
 */
package com.selreren.base.model.newkitchen

enum class MultiKitchenEnum(val code: Int) {
    COOPERATED(1 shl 7),//协作菜.
    PINNED(1 shl 2),//置顶
    RUSHED(1 shl 4),//催菜
}
