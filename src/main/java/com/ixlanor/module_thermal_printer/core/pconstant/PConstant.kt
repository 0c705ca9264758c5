/*
 * Process-wide mutable settings: an optional Context, unset at start, and a paper width that
 * defaults to 576.
 */
package com.ixlanor.module_thermal_printer.core.pconstant

import android.content.Context
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType

object PConstant {
    var context: Context? = null

    var printPaperWidth: Int = PaperWidthType.W_576.width
}
