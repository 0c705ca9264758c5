/*
 * Lists the built-in printer kinds as three enum constants.
 */
package com.ixlanor.module_thermal_printer.model

enum class SupportedBuiltInPrinter {
    SUNMI,
    SPDA,
    LCPRINTER
}
