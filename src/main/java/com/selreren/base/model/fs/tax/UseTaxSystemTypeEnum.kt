/*
 * Tax-system modes numbered from 1, unlike the 101-based codes elsewhere.
 */
package com.selreren.base.model.fs.tax

enum class UseTaxSystemTypeEnum(val code:Int) {
    CONNECT_TAX_WEBSIDE(1),
    USE_TAX_PRINTER(2),
}
