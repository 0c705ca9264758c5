/*
 * Sends fixed SOAP printer commands, a status query and a reset. Each function builds a fresh
 * TPEpsonWebRequest and suspends on sendData with a hard-coded envelope holding a single
 * printerCommand element.
 */
package com.selreren.base.tax_printer.brand.epson_web

object PrinterChecker {

    suspend fun checkPrinterStatus() {
        val api = TPEpsonWebRequest()
        val SOAP_BODY = """<?xml version="1.0" encoding="utf-8"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">
<s:Body>
<printerCommand>
<queryPrinterStatus />
</printerCommand>
</s:Body>
</s:Envelope>
"""
        // The value sendData returns is dropped, so this call affects callers only if it throws.
        api.sendData(SOAP_BODY)
    }

    suspend fun resetPrinter() {
        val api = TPEpsonWebRequest()
        val SOAP_RESET = """<?xml version="1.0" encoding="utf-8"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">
<s:Body>
<printerCommand>
<resetPrinter />
</printerCommand>
</s:Body>
</s:Envelope>
"""

        api.sendData(SOAP_RESET)
    }

}
