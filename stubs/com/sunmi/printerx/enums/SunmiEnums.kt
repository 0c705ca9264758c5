// Stand-in for the Sunmi printerx SDK enums, written from the callers in module_thermal_printer.
package com.sunmi.printerx.enums

enum class PrinterInfo { PAPER, TYPE }

enum class Status { READY, ERR_PAPER_OUT, ERR_COVER, ERR_PRINTER_HOT, OFFLINE }

/** toString gives the type text the service reports for PrinterInfo.TYPE. */
enum class PrinterType(private val text: String) {
    THERMAL("thermal printer"),
    LABEL("label printer"),
    BLACK_MARK("black mark printer");

    override fun toString(): String = text
}
