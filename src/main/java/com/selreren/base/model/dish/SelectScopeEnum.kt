/*
 * Selection scopes with codes 101–103, identical in shape to ClassifyLimitTypeEnum.
 */
package com.selreren.base.model.dish

enum class SelectScopeEnum(val code: Int) {
    ALL(101),
    FREE(102),
    PRICE(103),
}
