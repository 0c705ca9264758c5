/*
 * Numeric checkout-type codes; LOCAL_UNPAY uses 999, outside the 101–103 range.
 */
package com.selreren.base.model.checkout

enum class CloudCheckoutTypeEnum(val code: Int) {
    NONE(101),
    INVOICE(102),
    TAX(103),
    LOCAL_UNPAY(999),
}
