/*
 * Cooking scope codes where ALL (101) sits beside EATIN and TAKEOUT.
 */
package com.selreren.base.model.newkitchen

enum class CookTypeEnum(val code: Int) {
    ALL(101),
    EATIN(102),
    TAKEOUT(103),
}
