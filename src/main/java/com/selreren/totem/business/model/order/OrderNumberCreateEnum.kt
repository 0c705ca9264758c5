/*
 * Integer codes 0 to 2 select how order numbers are produced or whether they are shown.
 */
package com.selreren.totem.business.model.order

enum class OrderNumberCreateEnum(val code: Int) {

    /**
     * 自动
     */
    AUTO(0),

    /**
     * 手动
     */
    MANUAL(1),

    /**
     * 不展示
     */
    NONE(2),
}
