/*
 * Holds one printer in memory only: null at start and lost on restart.
 */
package com.selreren.totem.business.constant

import com.selreren.base.model.printer.PrinterBean

object PrinterConstant {
    var savedNormalPrinter: PrinterBean? =null
}
