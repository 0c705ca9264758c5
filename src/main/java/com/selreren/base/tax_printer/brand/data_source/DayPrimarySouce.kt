/*
 * Builds a fixed XML fiscal report that asks for an XZ report as operator 1; nothing is read from
 * the TPEpsonWebSource receiver.
 */
package com.selreren.base.tax_printer.brand.data_source

import com.selreren.base.tax_printer.brand.epson_web.TPEpsonWebSource

fun TPEpsonWebSource.getDayPrimarySource(): StringBuilder {
    val builder=StringBuilder()
    builder.append("<printerFiscalReport><printXZReport operator=\"1\"/></printerFiscalReport>")
    return builder
}
