/*
 * Sends a SOAP payload to the configured tax printer's fpmate CGI endpoint over HTTP. It returns
 * either the parsed response bean or a TaxPprinterException. sendData builds fixed headers and a
 * URL from the stored printer IP plus an optional port suffix, awaits the Retrofit call, and
 * checks both the HTTP status and the printer's own success flag. On failure, getErrorState turns
 * the printer status string into a readable Italian reason for the exception message. The two
 * fields are shared state: a first 404 switches the port suffix to 9100 and retries once, and both
 * values then stay set for the life of the instance.
 */
package com.selreren.base.tax_printer.brand.epson_web

import com.ixlanor.module_resource.getter.getStringX
import com.selreren.base.R
import com.selreren.base.constant.TaxPrinterConstant
import com.selreren.base.model.printer.TaxPrinterResponseBean
import com.selreren.base.tax_printer.exception.TaxPprinterException
import com.selreren.base.tax_printer.net.PrinterNet
import retrofit2.awaitResponse

class TPEpsonWebRequest {
    /**
     * Counts retries already made; only zero allows the 404 fallback, and nothing resets it, so an
     * instance retries at most once in its lifetime.
     */
    private var retryTime = 0
    /**
     * Empty means the URL carries no explicit port; after the fallback it holds ":9100" for this
     * call and every later one.
     */
    private var taxPrinterPort = ""

    suspend fun sendData(data: String): TaxPrinterResponseBean {
        val taxPrinter = TaxPrinterConstant.taxPrinter
        // Fails before any request when there is no printer or its IP is null or empty; the later
        // taxPrinter!! relies on this check.
        if (taxPrinter?.ip.isNullOrEmpty()) {
            throw java.lang.IllegalStateException(getStringX(R.string.because_no_tax_printer))
        }
        val headers = hashMapOf<String, String>()
        headers["SOAPAction"] = ""
        headers["If-Modified-Since"] = "Thu, 01 Jan 1970 00:00:00 GMT"
        headers["Content-Type"] = "text/html;charset=UTF-8"

        val call = PrinterNet.api
            .taxPrinterData(
                headers,
                "http://${taxPrinter!!.ip}${taxPrinterPort}/cgi-bin/fpmate.cgi?devid=local_printer",
                data
            )
        // awaitResponse runs outside the try, so transport errors it throws propagate directly and
        // never trigger the port retry.
        val response = call.awaitResponse()
        try {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody == null) {
                    throw TaxPprinterException(66666, "网络连接失败:body is null")
                }
                val success = responseBody.body.response.isSuccess
                val code = responseBody.body.response.code
                val status = responseBody.body.response.status
                val printerStatus = responseBody.body.response.addInfo.printerStatus
                val fpStatus = responseBody.body.response.addInfo.fpStatus
                // The printer can report failure inside an HTTP-successful reply; its status
                // becomes the exception code, so a status of 404 would also trigger the port
                // retry. The reason uses printerStatus when non-empty, otherwise fpStatus, and if
                // both are null the !! throws NullPointerException instead.
                if (!success) {
                    throw TaxPprinterException(
                        status,
                        "打印机返回的错误:Code=$code status=$status 原因:${
                            getErrorState(
                                (printerStatus.takeIf { !it.isNullOrEmpty() } ?: fpStatus)!!
                            )
                        }"
                    )
                }
                return responseBody
            }
            // Any non-2xx HTTP reply lands here, carrying the HTTP status as the code so the catch
            // below can recognise 404.
            throw TaxPprinterException(
                response.code(),
                "网络连接失败:${response.code()}${response.message()}"
            )
        } catch (e: Exception) {
            // On a first 404, retry once through port 9100
            if (e is TaxPprinterException && e.code == 404 && retryTime == 0) {
                // Incremented before recursing so the nested call cannot retry again; a second 404
                // is rethrown to the caller.
                retryTime++
                taxPrinterPort = ":9100"
                return sendData(data)
            }
            throw e
        }

    }

    /**
     * Reads printerStatus one character per position, 0 to 4, and returns the first matching
     * message, so earlier positions win. Example: "01..." fails the "00" test and the position-0
     * checks, then matches "1" at position 1 and yields "Stato DGFE - Prossimo ad Esaurimento".
     * "00" in the first two characters returns the raw string. A string too short for a position
     * the checks reach throws StringIndexOutOfBoundsException.
     */
    private fun getErrorState(printerStatus: String): String {
        if (printerStatus.substring(
                0, 1
            ) == "0" && printerStatus.substring(1, 2) == "0"
        )
            return "printStatus=$printerStatus"
        if (printerStatus.substring(0, 1) == "2") return "Stato Stampante - Carta in esaurimento"
        if (printerStatus.substring(
                0, 1
            ) == "3"
        ) return "Stato Stampante - Offline (fine carta o coperchio aperto)"
        if (printerStatus.substring(1, 2) == "1") return "Stato DGFE - Prossimo ad Esaurimento"
        if (printerStatus.substring(1, 2) == "2") return "Stato DGFE - Da formattare"
        if (printerStatus.substring(1, 2) == "3") return "Stato DGFE - Precedente"
        if (printerStatus.substring(1, 2) == "4") return "Stato DGFE - Di altro misuratore"
        if (printerStatus.substring(1, 2) == "5") return "Stato DGFE - Esaurito"
        if (printerStatus.substring(2, 3) == "0") return "Stato Cassetto - Aperto"
        if (printerStatus.substring(2, 3) == "1") return "Stato Cassetto - Chiuso"
        if (printerStatus.substring(3, 4) == "0") return "Stato Scontrino - Fiscale aperto"
        if (printerStatus.substring(3, 4) == "1") return "Stato Scontrino - Fiscale/Non fiscale chiuso"
        if (printerStatus.substring(3, 4) == "2") return "Stato Scontrino - Non fiscale aperto"
        if (printerStatus.substring(3, 4) == "3") return "Stato Scontrino - Pagamento in corso"
        if (printerStatus.substring(
                3, 4
            ) == "4"
        ) return "Stato Scontrino - Errore ultimo comando ESC/POS con Fiscale/Non fiscale chiuso"
        if (printerStatus.substring(3, 4) == "5") return "Stato Scontrino - Scontrino in negativo"
        if (printerStatus.substring(
                3, 4
            ) == "6"
        ) return "Stato Scontrino - Errore ultimo comando ESC/POS con Non fiscale aperto"
        if (printerStatus.substring(
                3, 4
            ) == "7"
        ) return "Stato Scontrino - Attesa chiusura scontrino modalit&agrave; JAVAPOS"
        if (printerStatus.substring(3, 4) == "8") return "Stato Scontrino - Documento fiscale aperto"
        if (printerStatus.substring(
                3, 4
            ) == "9"
        ) return "Stato Scontrino - Nota di credito aperta da PC"
        if (printerStatus.substring(3, 4) == "A") return "Stato Scontrino - Titolo aperto"
        if (printerStatus.substring(3, 4) == "B") return "Stato Scontrino - Titolo chiuso"
        if (printerStatus.substring(4, 5) == "0") return "Stato Operativo - Stato registrazione"
        if (printerStatus.substring(4, 5) == "1") return "Stato Operativo - Stato X"
        if (printerStatus.substring(4, 5) == "2") return "Stato Operativo - Stato Z"
        if (printerStatus.substring(4, 5) == "3") return "Stato Operativo - Stato Set"
        if (printerStatus.substring(
                4, 5
            ) == "4"
        ) return "Stato Operativo - Modalit&agrave; Biglietteria"
        if (printerStatus.substring(
                4, 5
            ) == "5"
        ) return "Stato Operativo - Nota di credito aperta da tasteria"
        // Reached only when no checked position holds any listed value.
        return "Risposta errataa"
    }

}
