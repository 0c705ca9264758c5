package com.selreren.base.tax_printer.brand.base

/**
 * Base of the fiscal printer data sources: helpers shared by the XML builders.
 */
open class TPSourceCompose {

    /**
     * Text the printer XML can carry: null becomes "", XML special characters are escaped.
     */
    fun String?.getSupportName(): String {
        if (this == null) return ""
        val sb = StringBuilder(length)
        for (c in this) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&apos;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
