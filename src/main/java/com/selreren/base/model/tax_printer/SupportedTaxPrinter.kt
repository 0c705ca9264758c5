/*
 * Enumerates supported tax printers, each paired with a fixed label string.
 */
package com.selreren.base.model.tax_printer

enum class SupportedTaxPrinter(val value: String) {
    EPSON_WEB("EPSON WEB"),
    ;
}
