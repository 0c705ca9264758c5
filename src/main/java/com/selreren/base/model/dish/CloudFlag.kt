/*
 * Distinct single-bit flags for OR-combining; ALL (Int.MAX_VALUE) sets every non-sign bit.
 */
package com.selreren.base.model.dish

object CloudFlag {
    var NONE = 0x00
    var ALL = Int.MAX_VALUE

    var UNSELECT = 0x01
    var INVALID = 0x02
    var OUT_OF_STOCK = 0x04//售罄
    var OUT_0F_COUNT = 0x08
    var INGREDIENT = 0x10
    var OTHERS = 0x800
}
