/*
 * Builds the XML for a refund receipt inside a printerFiscalReport root, with no newlines between
 * elements. A message line names the source document, and then a fiscal receipt follows with one
 * item and one payment total, both set to the refunded amount.
 */
package com.selreren.base.tax_printer.brand.data_source

import com.selreren.base.model.printer.ReduceTaxTicketBean
import com.selreren.base.tax_printer.brand.epson_web.TPEpsonWebSource

fun TPEpsonWebSource.getReduceTaxTicketSource(detal: ReduceTaxTicketBean): StringBuilder {
    val builder = StringBuilder()
    builder.append("<printerFiscalReport>")
    // dayNo and taxNo are left-padded with zeros to four characters, so "12" and "7" become
    // "0012-0007"; longer values are kept unchanged.
    builder.append(
        "<printRecMessage " +
                "operator=\"1\" " +
                "message=\"RESO MERCE N." + detal.dayNo.padStart(4,'0') + "-" + detal.taxNo.padStart(4,'0') + " del " + detal.date + "\" " +
                "messageType=\"4\" " +
                "/>"
    )
    builder.append("<beginFiscalReceipt operator=\"1\" />")
    // The amount's default Double text has its dot swapped for a comma, so 12.5 becomes "12,5"; no
    // rounding or fixed decimal count is applied.
    builder.append(
        "<printRecItem operator=\"1\" " +
                "description=\"Refund goods\" " +
                "quantity=\"1\" " +
                "unitPrice=\"${detal.amount.toString().replace('.', ',')}\" " +
                "department=\"2\" " +
                "justification=\"1\" />"
    )
    builder.append(
        "<printRecTotal operator=\"1\" " +
                "description=\"Payment refunded\" " +
                "payment=\"${detal.amount.toString().replace('.', ',')}\" " +
                "paymentType=\"0\" " +
                "index=\"1\" " +
                "justification=\"1\" />"
    )
    builder.append("<endFiscalReceipt operator=\"1\" />")
    builder.append("</printerFiscalReport>")
    return builder
}
