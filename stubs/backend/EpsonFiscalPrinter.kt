// STAND-IN for the Epson fiscal printer on the shop's network (see the class comment below).
package backend

import com.sun.net.httpserver.HttpExchange
import devicestub.PrinterOutput
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/**
 * STAND-IN for the Epson fiscal printer (a device) that the kiosk reaches at the address staff type on the settings page:
 * `POST /cgi-bin/fpmate.cgi?devid=local_printer`, a SOAP envelope holding one printerCommand, printerFiscalReceipt or
 * printerFiscalReport; it answers `response success code status` with an `addInfo`. The backend stand-in's server serves
 * it, so its address is `127.0.0.1:<backend port>`. It answers the status query, the reset and drawer commands and the
 * Z report; a fiscal receipt whose payments equal its lines (less a discount) gets the next number and is kept, in
 * [receipts] and as a text file beside the thermal printers' PNGs (PrinterOutput.dir); a total that doesn't match or an
 * unknown command gets the printer's error answer (success false).
 */
class EpsonFiscalPrinter {
    class Receipt(val number: Int, val lines: List<String>, val total: Double)

    /** The fiscal receipts printed, in order: what a run can look at. */
    val receipts = mutableListOf<Receipt>()
    private var zReport = 1
    private var receiptNumber = 0

    fun handle(exchange: HttpExchange) {
        val envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.requestBody).documentElement
        val request = envelope.elements().single().elements().single()
        val reply = synchronized(this) { answer(request.tagName, request.elements()) }
        val bytes = ("""<?xml version="1.0" encoding="utf-8"?><soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/">""" +
            "<soapenv:Body>$reply</soapenv:Body></soapenv:Envelope>").toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(kind: String, commands: List<Element>): String {
        val names = commands.map { it.tagName }
        return when {
            kind == "printerCommand" && names.size == 1 && names[0] in listOf("queryPrinterStatus", "resetPrinter", "openDrawer") -> ok(names[0])
            kind == "printerFiscalReport" && names == listOf("printXZReport") -> ok("printXZReport").also { zReport++; receiptNumber = 0 }
            kind in listOf("printerFiscalReceipt", "printerFiscalReport") && "beginFiscalReceipt" in names -> receipt(commands)
            else -> error("UNKNOWN_COMMAND", names.firstOrNull() ?: kind)
        }
    }

    /** Items add quantity times unit price, adjustment type 1 takes a discount off and 6 adds; the payments must be that. */
    private fun receipt(commands: List<Element>): String {
        val lines = mutableListOf<String>()
        var due = 0.0
        var paid = 0.0
        for (c in commands) {
            when (c.tagName) {
                "beginFiscalReceipt", "endFiscalReceipt", "printRecSubtotal", "printRecLotteryID" -> {}
                "printRecMessage" -> lines += c.getAttribute("message")
                "printRecItem" -> {
                    due += c.getAttribute("quantity").toDouble() * c.amount("unitPrice")
                    lines += "${c.getAttribute("description")} ${c.getAttribute("quantity")} x ${c.getAttribute("unitPrice")}"
                }
                "printRecSubtotalAdjustment" -> {
                    due += c.amount("amount") * when (c.getAttribute("adjustmentType")) { "1" -> -1; "6" -> 1; else -> return error("UNKNOWN_COMMAND", c.tagName) }
                    lines += "${c.getAttribute("description")} ${c.getAttribute("amount")}"
                }
                "printRecTotal" -> {
                    paid += c.amount("payment")
                    lines += "${c.getAttribute("description")} ${c.getAttribute("payment")}"
                }
                else -> return error("UNKNOWN_COMMAND", c.tagName)
            }
        }
        if (Math.round(due * 100) != Math.round(paid * 100)) return error("TOTAL_MISMATCH", "printRecTotal")
        val receipt = Receipt(++receiptNumber, lines, Math.round(paid * 100) / 100.0)
        receipts += receipt
        File(PrinterOutput.dir(), "epson_fiscal_${zReport}_${receipt.number}.txt").writeText((lines + "TOTALE ${receipt.total}").joinToString("\n"))
        return ok("printerFiscalReceipt", "<fiscalReceiptNumber>${receipt.number}</fiscalReceiptNumber>" +
            "<fiscalReceiptAmount>${"${receipt.total}".replace('.', ',')}</fiscalReceiptAmount><zRepNumber>$zReport</zRepNumber>")
    }

    private fun ok(command: String, info: String = "") =
        """<response success="true" code="" status="0"><addInfo><lastCommand>$command</lastCommand><printerStatus>00110</printerStatus>$info</addInfo></response>"""

    private fun error(code: String, command: String) =
        """<response success="false" code="$code" status="2"><addInfo><lastCommand>$command</lastCommand><printerStatus>00110</printerStatus></addInfo></response>"""

    private fun Element.amount(name: String) = getAttribute(name).replace(',', '.').toDouble()

    private fun Element.elements(): List<Element> = (0 until childNodes.length).mapNotNull { childNodes.item(it) as? Element }
}
