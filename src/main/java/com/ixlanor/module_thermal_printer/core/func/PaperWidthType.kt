/*
 * Two selectable paper widths, each carrying its width as an integer.
 */
package com.ixlanor.module_thermal_printer.core.func

enum class PaperWidthType(val width: Int) {
    W_384(384), W_576(576);
}
