/*
 * Dish ordering modes coded 101–103; DEFAULT is declared last, not first.
 */
package com.selreren.base.model.newkitchen

enum class DishSortEnum(val code: Int) {
    TABLE(101),
    DISH(102),
    DEFAULT(103),//默认出菜顺序
}
