/*
 * An immutable set of TEXT_STYLE flags stored as one bit mask, where plus returns a new set.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element_style

class TextStyleSet(private val bits: Int = 0) {

    operator fun plus(style: TEXT_STYLE): TextStyleSet {
        return TextStyleSet(bits or style.bit)
    }

    operator fun contains(style: TEXT_STYLE): Boolean {
        return (bits and style.bit) != 0
    }

    /**
     * An empty mask reports [NORMAL], yet contains(NORMAL) is still false for it.
     */
    val styles: List<TEXT_STYLE>
        get() = if (bits == 0) listOf(TEXT_STYLE.NORMAL) else TEXT_STYLE.fromInt(bits).sorted()

    override fun toString(): String {
        return styles.toString()
    }
}
