/*
 * Surcharge kinds keyed by codes 101–105, in order of declaration.
 */
package com.selreren.base.model.fs.menu

enum class MenuSurchangeTypeEnum(val code: Int) {
    ADULT(101),
    CHILD(102),
    SEAT_ADULT(103),
    SEAT_CHILD(104),
    PACKAGE(105),       //打包加价
}
