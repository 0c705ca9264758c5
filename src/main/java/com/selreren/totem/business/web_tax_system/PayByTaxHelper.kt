/*
 * Pays a totem order with a tax receipt: it first registers a receipt with the tax web system,
 * then checks out the order's first bill as a card payment. payByTax is the entry point; it
 * rejects a null order and calls connectToTaxSystem, which runs the receipt step before the
 * checkout, so a receipt failure stops the payment. Each network step turns a failed result into
 * an IllegalStateException carrying the server's error message. Orders with a zero final amount,
 * or whose items all total zero, skip the receipt but are still checked out.
 */
package com.selreren.totem.business.web_tax_system

import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_venom.requester.netRequestCoroutine
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.model.bill.PaymentBean
import com.selreren.base.model.checkout.CloudCheckoutTypeEnum
import com.selreren.base.model.fs.tax.TaxResultBean
import com.selreren.base.model.payment.CloudPaymentTypeEnum
import com.selreren.base.model.tax.TaxReceiptItemCreateRequest
import com.selreren.base.model.tax.TaxReceiptPaymentCreateRequest
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.business.constant.ShopConstant
import com.selreren.totem.business.constant.TotemDomainDistributor
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3

class PayByTaxHelper {
    suspend fun payByTax(orderDetail: TotemOrderDetailBean?) {
        if(orderDetail == null){
            throw IllegalStateException("order is empty")
        }

        // Failures from the receipt or the checkout are shown as a toast and rethrown; a null
        // order throws before this.
        try {
            connectToTaxSystem(orderDetail)
        }catch (e :Exception){
            e.message?.toast()
            throw e
        }
    }

    suspend fun connectToTaxSystem(orderDetail: TotemOrderDetailBean) {
        connectToTaxOfficeWebside(orderDetail)
        // first() throws NoSuchElementException when bills is empty; only this bill is checked
        // out, paid with the whole order's finalAmount.
        val first = orderDetail.bills.first()
        pay(orderDetail, first)
    }

    private suspend fun pay(order: TotemOrderDetailBean, bill: TotemOrderDetailBean.BillsDTO) {
        val data = HashMap<String, Any?>()
        data["billId"] = bill.id
        data["orderId"] = order.id
        data["ticketType"] = CloudCheckoutTypeEnum.TAX.code
        data["payments"] =
            listOf(PaymentBean(CloudPaymentTypeEnum.CARD.code, 1, order.finalAmount, true))
        val call = Rc.getApiV1.handleDishes(getApiV3() + "cater/bill/checkout",data)
        val result = netRequestCoroutine(call, false)
        if(result.fail()){
            throw IllegalStateException(result.errorMsg())
        }
    }

    suspend fun connectToTaxOfficeWebside(orderDetail: TotemOrderDetailBean): TaxResultBean{
        // Exact double comparison; returning here skips both the loading dialog and the request.
        if(orderDetail.finalAmount  == 0.0){
            return TaxResultBean()
        }
        val data = HashMap<String, Any?>()
        // Order-level discount is the total discount minus the part already taken on items, e.g.
        // 10.0 total and 4.0 on items sends 6.0.
        data["payDiscountAmount"] = orderDetail.totalDiscountAmount - orderDetail.itemDiscountAmount
        val itemsData = ArrayList<TaxReceiptItemCreateRequest>()
        orderDetail.items.forEach {
            val originalPrice = it.originalPrice
            val finalPrice = it.finalPrice
            itemsData.add(
                TaxReceiptItemCreateRequest(
                    it.finalCount,
                    it.name,
                    it.finalPrice,
                    0.0,
                    it.taxRate,
                    it.finalAmount
                )
            )
        }
        // Items totalling 0.0 are dropped; if none remain, no receipt is requested and an empty
        // TaxResultBean is returned.
        itemsData.removeIf {
            it.totalAmount == 0.0
        }
        if(itemsData.isEmpty()){
            return TaxResultBean()
        }
        data["items"] = itemsData
        // The receipt lists a single card payment equal to the order's finalAmount.
        val payments = listOf(
            TaxReceiptPaymentCreateRequest(
                CloudPaymentTypeEnum.CARD.code, orderDetail.finalAmount
            )
        )
        data["changeAmount"] = orderDetail.finalAmount - orderDetail.finalAmount
        data["payments"] = payments
        data["merchantId"] = ShopConstant.shopId
        loading(cancelable = false)
        val call = Rc.getApiV1.createETax(
            TotemDomainDistributor.TOTEM_TAX_WEB_SYSTEM().domain + "api/v3/tax/receipt/create",data
        )
        val result = netRequestCoroutine(call)
        dismissLoading()
        if(result.fail()){
            throw IllegalStateException(result.errorMsg())
        }
        // A successful result with no data throws NullPointerException here.
        return result.data()!!
    }
}
