/*
 * Rounds numbers to a fixed count of decimal places through BigDecimal, either as a zero-padded
 * string or back in the receiver's own numeric type.
 */
package com.ixlanor.module_base.system.improve.number

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 把一个数值类型转为String，并且按照 设置的小数位（[decimalSize]） 进行截断，默认舍入方式为(四舍五入[RoundingMode.HALF_UP])。
 *
 * @param decimalSize 截断的小数位。(如果该数值的小数位少于 [decimalSize]，则会用0补齐。)
 * @param mode 截断的模式，默认为四舍五入([RoundingMode.HALF_UP])
 *
 * @return 截取后的数值字符串，数值为null时返回空字符串
 */
@Suppress("unused")
fun Number?.decimal(
    decimalSize: Int, mode: RoundingMode = RoundingMode.HALF_UP
): String {
    if (this == null) {
        return ""
    }

    // Parsing toString() keeps the decimal digits as printed. For example, 2.675 rounds HALF_UP to
    // "2.68", while the binary double value would give 2.67. At scale 3, 1.5 becomes "1.500".
    return BigDecimal(this.toString())
        .setScale(decimalSize, mode)
        .toString()
}

/**
 * 按照设置的小数位 [decimalSize] 对小数位进行裁剪
 *
 * @param decimalSize 截断的小数位。
 * @param mode 截断的模式，默认为四舍五入([RoundingMode.HALF_UP])
 *
 * @return 裁剪后的数值（与原数值类型相同），若裁剪过程出现异常则为原来的数值
 */
@Suppress("unused")
fun <T : Number> T.cuttingAccuracy(
    decimalSize: Int, mode: RoundingMode = RoundingMode.HALF_UP
): T {
    return try {
        val decimal = BigDecimal(this.toString()).setScale(decimalSize, mode)

        // Converts back to the receiver's type. For example, 1234 at scale -2 becomes 1200. Any
        // type not listed gets the BigDecimal itself.
        when (this) {
            is Double -> decimal.toDouble()
            is Float -> decimal.toFloat()
            is Long -> decimal.toLong()
            is Int -> decimal.toInt()
            is Short -> decimal.toShort()
            is Byte -> decimal.toByte()
            is java.math.BigInteger -> decimal.toBigInteger()
            else -> decimal
        } as T
    } catch (e: Exception) {
        // If parsing or rounding fails, the receiver comes back unchanged. Examples are "NaN"
        // text, or UNNECESSARY mode when digits would be dropped.
        this
    }
}
