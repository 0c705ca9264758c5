/*
 * Chooses the print endpoint and whether a bill id is sent.
 */
package com.selreren.totem.business.printer

enum class PrintType {
    ORDER_PRE_PRINT,
    BILL_PRE_RPINT,
    BILL_TICKET
}
