/*
 * Pricing modes with numeric codes: CUSTOM is 101, MANJIAN 102.
 */
package com.selreren.base.model.dish

enum class PricingTypeEnum(val code: Int) {
    CUSTOM(101),
    MANJIAN(102),
}
