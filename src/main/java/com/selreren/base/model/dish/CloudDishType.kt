/*
 * Dish item kinds with numeric codes; the sequence skips from 108 straight to 111.
 */
package com.selreren.base.model.dish

enum class CloudDishType(val code: Int) {
    DISH(101),
    SETMEAL(102),
    ADULT(103),
    CHILD(104),
    ADULT_SEAT(105),
    CHILD_SEAT(106),
    PACKAGE(107),       //打包费
    DELIVERY_FEE(108),  //配送费
    AVERAGE(111),       //均价
    TEMP_DISH(112),     //临时单品

}
