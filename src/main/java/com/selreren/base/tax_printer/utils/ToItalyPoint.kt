/*
 * Formats a nullable Double for printing with a comma as the decimal mark; null gives an empty
 * string.
 */
package com.selreren.base.tax_printer.utils

import com.ixlanor.module_base.system.improve.number.decimal

fun Double?.toItalyPoint(): String {
    //还原逗号
    return if (this == null) "" else this.decimal(2).replace(".", ",")
}

@JvmName("toItalyPointOf")
fun toItalyPoint(value: Double?): String = value.toItalyPoint()
