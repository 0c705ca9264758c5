/*
 * Defines the text styles as distinct single-bit flags, so any mix of them fits in the one Int
 * that TextStyleSet holds.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element_style

enum class TEXT_STYLE(val bit: Int) {
    /**基础*/
    NORMAL(0b00001),

    /**加粗*/
    BOLD(0b00010),

    /**打印删除线*/
    STRIKE_LINE(0b00100),

    /**变大一号*/
    BIG(0b01000),

    /**变小一号*/
    SMALL(0b10000),
    ;

    fun toTextStyleSet() = TextStyleSet(this.bit)

    operator fun plus(other: TEXT_STYLE): TextStyleSet {
        return TextStyleSet(bit or other.bit)
    }

    companion object {
        /**
         * Returns the styles whose bit is set, in declaration order, and ignores unknown bits. For
         * example, 0b01001 gives [NORMAL, BIG].
         */
        fun fromInt(value: Int): List<TEXT_STYLE> {
            return entries.filter { (value and it.bit) != 0 }
        }
    }
}

fun TEXT_STYLE.create() = this.toTextStyleSet()
