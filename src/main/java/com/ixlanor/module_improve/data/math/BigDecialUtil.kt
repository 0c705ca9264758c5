/*
 * Subtracts through BigDecimals built from decimal strings, so 0.3 - 0.1 as Double gives 0.2
 * without binary rounding error, then converts the result back to the receiver's type.
 */
package com.ixlanor.module_improve.data.math

import java.math.BigDecimal

fun <T : Number> T.safetyAccuracyMinus(another: T): T {
    val thisBigDecimal = BigDecimal(this.toString());
    val anotherBigDecimal = BigDecimal(another.toString());
    val result = thisBigDecimal.subtract(anotherBigDecimal)
    return when (this) {
        is Int -> result.toInt() as T
        is Long -> result.toLong() as T
        is Float -> result.toFloat() as T
        is Double -> result.toDouble() as T
        else -> result as T
    }
}
