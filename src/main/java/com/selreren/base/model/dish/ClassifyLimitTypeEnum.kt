/*
 * Limit types with codes 101–103, matching SelectScopeEnum's entries one for one.
 */
package com.selreren.base.model.dish

enum class ClassifyLimitTypeEnum(val code: Int) {
    ALL(101),
    FREE(102),
    PRICE(103),
}
