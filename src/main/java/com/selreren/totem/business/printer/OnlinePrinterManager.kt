/*
 * Sends a print request for an order or bill to a server print endpoint and shows a toast on
 * failure. A printer must already be saved in PrinterConstant.savedNormalPrinter. Its id goes into
 * the request with the order id and, for bill types, the bill id. The method returns true only
 * when the wrapped network result reports success.
 */
package com.selreren.totem.business.printer

import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.requester.netRequestCoroutine
import com.valvomex.developmentReady.extend.toast
import com.selreren.totem.R
import com.selreren.totem.business.constant.PrinterConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3

class OnlinePrinterManager {
    suspend fun printer(printType: PrintType, orderId: String, billId: String?): Boolean {
        if (PrinterConstant.savedNormalPrinter == null) {
            getStringX(R.string.unselect_printer).toast()
            return false
        }
        val requestMap = hashMapOf<String, Any?>()
        requestMap["orderId"] = orderId
        val finalUrl =
            when (printType) {
                PrintType.ORDER_PRE_PRINT -> {
                    "${apiV3}cater/order/preprint"
                }

                PrintType.BILL_PRE_RPINT -> {
                    "${apiV3}cater/bill/preprint"
                }

                PrintType.BILL_TICKET -> {
                    "${apiV3}cater/invoice/print"
                }
            }
        // Order pre-print never sends billId. The bill types send it only when it is non-null, so
        // a null billId is simply left out of the request.
        if (printType != PrintType.ORDER_PRE_PRINT && billId != null) {
            requestMap["billId"] = billId
        }
        requestMap["printerId"] = PrinterConstant.savedNormalPrinter!!.id
        val apiResult =
            netRequestCoroutine(Rc.getApiV1.handleDishes(finalUrl, requestMap)) as NetGoResultWraaperBean
        return if (apiResult.success()) {
            true
        } else {
            // The failure text joins the error code and message with no separator, so code 500
            // with message "busy" fills the placeholder with "500busy".
            String.format(
                getStringX(com.selreren.base.R.string.printer_fail_reason_p),
                "${apiResult.errorCode()}${apiResult.errorMsg()}",
            ).toast()
            false
        }
    }
}
