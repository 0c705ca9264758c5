/*
 * Maps fixed printer type strings to enum constants so that a reported type string can be matched
 * back to a constant.
 */
package com.ixlanor.module_thermal_printer.model.printer_type

enum class SunmiBuiltInPrinterTypeEnum(val value: String) {
    THERMAL("thermal printer"),
    LABEL("label printer"),
    BLACK_MARK("black mark printer"),
    BLACK_MARK2("black label printer"),
    NEEDLE("needle printer"),
    LASER("laser printer");

    companion object{
        fun getSunmiBuiltInPrinterType(value:String):SunmiBuiltInPrinterTypeEnum?{
            // The match is exact and case-sensitive, and an unknown string gives null.
            return entries.find {it.value==value}
        }
    }
}
