/*
 * Turns a bill into the XML of an Italian fiscal receipt. It writes an optional lottery code, one
 * sale line per priced, non-refunded item, and then either a discount adjustment or a plain
 * subtotal. After that comes a payment total for each payment kind that PaymentChipMoneyFinder
 * reports in the bill's payments. Every amount is formatted by toItalyPoint. getAmount is a
 * separate helper that reads the price or the amount of the first item matching a dish type.
 */
package com.selreren.base.tax_printer.brand.data_source

import com.selreren.base.business.order.PaymentChipMoneyFinder
import com.selreren.base.model.bill.CloudBillDetailBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.order.CloudDishStateEnum
import com.selreren.base.model.order.CloudOrderItemBean
import com.selreren.base.model.payment.CloudPaymentTypeEnum
import com.selreren.base.tax_printer.brand.epson_web.TPEpsonWebSource
import com.selreren.base.tax_printer.brand.epson_web.TaxVatForItalyGetter
import com.selreren.base.tax_printer.utils.toItalyPoint
import kotlin.math.abs

fun TPEpsonWebSource.getTaxTicketSourceItaly(detail: CloudBillDetailBean): String {
    val builder = java.lang.StringBuilder()
        .append("<printerFiscalReceipt>\n")
        .append("<beginFiscalReceipt operator = \"1\" />\n")
    // The lottery element is written only when a code is present; both null and empty skip it.
    if (!detail.lotteryCode.isNullOrEmpty()) {
        builder.append("<printRecLotteryID code=\"${detail.lotteryCode}\" />\n")

    }
    detail.items?.apply {
        this.forEach {
            // Elvis binds tighter than the comparison, so this reads (finalPrice ?: 0.0) > 0.
            // Items with a null, zero or negative price, or in the refunded state, are left off
            // the receipt.
            if (it.finalPrice ?: 0.0 > 0 && it.state != CloudDishStateEnum.REFUNDED.code) {
                // The VAT attribute text comes from TaxVatForItalyGetter for the item's tax rate
                // and is placed into the element as it is.
                builder.append(
                    "<printRecItem operator=\"1\" description=\"${
                        getRealName(it)
                    }\" quantity=\"${it.finalCount}\" unitPrice=\"${
                        toItalyPoint(it.finalPrice)
                    }\" ${TaxVatForItalyGetter.getVat(it.taxRate)} department=\"2\" justification=\"1\" />\n"
                )
            }
        }
    }
    // Bill-level discount: total discount minus the part already applied on items
    var diff = detail.totalDiscountAmount - detail.itemDiscountAmount
    // A positive difference is written with adjustmentType 1. A negative one is written as its
    // absolute value with adjustmentType 6: for example, a total discount of 2.0 with item
    // discounts of 5.0 gives -3.0, which is written as 3.0.
    if (diff > 0) {
        builder.append(
            "<printRecSubtotalAdjustment " +
                    "operator=\"1\" " +
                    "description=\"Sconto\" " +
                    "adjustmentType=\"1\" " +
                    "amount=\"" +
                    toItalyPoint(abs(diff)) +
                    "\" " +
                    "department=\"2\" " +
                    "justification=\"1\" />\n"
        )
    } else if (diff < 0) {
        builder.append(
            "<printRecSubtotalAdjustment operator=\"1\" description=\"Sconto\" adjustmentType=\"6\" amount=\"${
                toItalyPoint(
                    abs(diff)
                )
            }\" department=\"2\" justification=\"1\" />\n"
        )
    } else {
        // When the difference is exactly zero, a plain subtotal line replaces the adjustment, so
        // exactly one of these three lines is written.
        builder.append("<printRecSubtotal operator=\"1\" option=\"0\" />\n")
    }

    // The card sum is looked up twice, once for this test and once for the amount; a zero or
    // negative sum writes no card line.
    if (PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.CARD, detail.payments) > 0) {
        builder.append("<printRecTotal operator=\"1\" description=\"Carta\" payment=\"${toItalyPoint(abs(PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.CARD, detail.payments)))}\" paymentType=\"2\" index=\"1\" justification=\"1\" />\n")
    }
    if (PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.TICKET, detail.payments) > 0) {
        var ticketList = PaymentChipMoneyFinder.getPayments(CloudPaymentTypeEnum.TICKET, detail.payments)
        // With several ticket payments, each one gets its own line with paymentType 4 and that
        // payment's count as the index. A single ticket uses paymentType 3 and index 1.
        if (ticketList.size > 1) {
            ticketList.forEach {
                builder.append("<printRecTotal operator=\"1\" description=\"Ticket multipli\" payment=\"${toItalyPoint(abs(it.amount))}\" paymentType=\"4\" index=\"${it.count}\" justification=\"1\" />\n")
            }

        } else {
            builder.append("<printRecTotal operator=\"1\" description=\"Ticket singolo\" payment=\"${toItalyPoint(abs(ticketList[0].amount))}\" paymentType=\"3\" index=\"1\" justification=\"1\" />\n")
        }

    }

    // Uncollected payments are written with paymentType 5 and index 0, unlike the other totals,
    // which use index 1.
    if (PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.UNCOLLECTED_PAYMENT, detail.payments) > 0) {
        builder.append("<printRecTotal operator=\"1\" description=\"Non riscosso\" payment=\"${toItalyPoint(abs(PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.UNCOLLECTED_PAYMENT, detail.payments)))}\" paymentType=\"5\" index=\"0\" justification=\"1\" />\n")
    }
    if (PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.CASH, detail.payments) > 0) {
        builder.append("<printRecTotal operator=\"1\" description=\"Contanti\" payment=\"${toItalyPoint(abs(PaymentChipMoneyFinder.getChipMoney(CloudPaymentTypeEnum.CASH, detail.payments)))}\" paymentType=\"0\" index=\"1\" justification=\"1\" />\n")
    }
    // When the sum returned for a null payment type equals 0.0 exactly, a zero-amount total
    // labelled Carta with paymentType 0 is added.
    if (PaymentChipMoneyFinder.getChipMoney(null, detail.payments) == 0.000) {
        builder.append("<printRecTotal operator=\"1\" description=\"Carta\" payment=\"0\" paymentType=\"0\" index=\"1\" justification=\"1\" />\n")
    }
    builder.append("<endFiscalReceipt operator = \"1\" />\n")
        .append("</printerFiscalReceipt>\n")
    return builder.toString()
}

/**
 * Returns the final price or final amount of the first item of the given dish type, or 0.0 if none matches.
 */
fun getAmount(
    code: CloudDishType,
    list: ArrayList<CloudOrderItemBean>?,
    isPrice: Boolean
): Double {
    list?.apply {
        forEach {
            // forEach is inline, so the return below leaves getAmount itself: the scan stops at
            // the first item whose type equals the dish type's code.
            if (it.type == code.code) {
                return if (isPrice) {
                    // A null finalPrice counts as 0.0, while finalAmount is returned unchanged.
                    it.finalPrice ?: 0.0
                } else {
                    it.finalAmount
                }

            }
        }
    }

    return 0.0
}
