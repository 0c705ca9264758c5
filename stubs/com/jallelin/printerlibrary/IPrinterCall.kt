// Stand-in for com.jallelin.printerlibrary.IPrinterCall (handheld printer library callback),
// written from its caller ESC.billPrinter.
package com.jallelin.printerlibrary

interface IPrinterCall {
    /** Sends the ticket's content and returns its serial number. */
    fun onInput(): Int

    fun onPrintStatus(status: Int, serial: Int, message: String)
}
