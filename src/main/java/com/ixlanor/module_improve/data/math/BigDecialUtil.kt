package com.ixlanor.module_improve.data.math

import java.math.BigDecimal

fun <T : Number> T.safetyAccuracyMinus(another: T): T {
    // Goes through toString so the decimal text is used exactly rather than the binary double
    // value.
    val thisBigDecimal = BigDecimal(this.toString());
    val anotherBigDecimal = BigDecimal(another.toString());
    return thisBigDecimal.subtract(anotherBigDecimal) as T
}
