/*
 * Enumerates which corners of a table detail item's background are rounded, plus a NULL constant.
 */
package com.selreren.base.model.table

enum class TableDetailItemBgTypeEnum {
    /**
     * 头部圆角
     */
    TOP_CORNER,

    /**
     * 全四角圆角
     */
    ALL_CORNER,

    /**
     * 底部圆角
     */
    BOTTOM_CORNER,

    /**
     * 直边无圆角
     */
    NO_CORNER,

    NULL
}
