/*
 * Builds a fixed, newline-separated XML printer command that opens the cash drawer for operator 1;
 * the TPEpsonWebSource receiver's state is not used.
 */
package com.selreren.base.tax_printer.brand.data_source

import com.selreren.base.tax_printer.brand.epson_web.TPEpsonWebSource

fun TPEpsonWebSource.getOpenMoneyBoxSource(): StringBuilder {
    val builder = StringBuilder()
    builder.append("<printerCommand>\n")
    builder.append("<openDrawer operator=\"1\"/>\n")
    builder.append("</" + "printerCommand>\n")
    return builder
}
