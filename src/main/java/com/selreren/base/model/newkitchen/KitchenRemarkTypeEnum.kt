/*
 * Remark types declared opposite to code order: ORDER_REMARK is 102.
 */
package com.selreren.base.model.newkitchen

enum class KitchenRemarkTypeEnum(val code: Int) {
    ORDER_REMARK(102),
    DISH_REMARK(101),
}
