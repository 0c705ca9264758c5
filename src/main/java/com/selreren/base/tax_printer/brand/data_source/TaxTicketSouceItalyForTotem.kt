/*
 * Builds the Italian fiscal receipt XML for a totem order. It writes one sale line per priced,
 * non-refunded item, an adjustment for any nonzero total discount, and one card total for the
 * order's final amount. Compared with the bill version, it writes no lottery code and no VAT
 * attributes, and it does not subtract item discounts from the total discount. The getAmount
 * overload here takes a non-null item list.
 */
package com.selreren.base.tax_printer.brand.data_source

import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.order.CloudDishStateEnum
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.base.model.totem_order.TotemOrderItemBean
import com.selreren.base.tax_printer.brand.epson_web.TPEpsonWebSource
import com.selreren.base.tax_printer.utils.toItalyPoint
import kotlin.math.abs

fun TPEpsonWebSource.getTaxTicketSourceItalyForTotem(detail: TotemOrderDetailBean): String {
    val builder = java.lang.StringBuilder()
        .append("<printerFiscalReceipt>\n")
        .append("<beginFiscalReceipt operator = \"1\" />\n")
    detail.items?.apply {
        this.forEach {
            if (it.finalPrice > 0 && it.state != CloudDishStateEnum.REFUNDED.code) {
                builder.append(
                    "<printRecItem operator=\"1\" description=\"${
                        getRealName(it)
                    }\" quantity=\"${it.finalCount}\" unitPrice=\"${
                        toItalyPoint(it.finalPrice)
                    }\" department=\"2\" justification=\"1\" />\n"
                )
            }
        }
    }
    // A positive discount uses adjustmentType 1, a negative one is written as its absolute value
    // with adjustmentType 6, and a zero discount writes nothing here.
    if (detail.totalDiscountAmount > 0) {
        builder.append(
            "<printRecSubtotalAdjustment " +
                    "operator=\"1\" " +
                    "description=\"Sconto\" " +
                    "adjustmentType=\"1\" " +
                    "amount=\"" +
                    toItalyPoint(abs(detail.totalDiscountAmount)) +
                    "\" " +
                    "department=\"2\" " +
                    "justification=\"1\" />\n"
        )
    } else if (detail.totalDiscountAmount < 0) {
        builder.append(
            "<printRecSubtotalAdjustment operator=\"1\" description=\"Sconto\" adjustmentType=\"6\" amount=\"${
                toItalyPoint(
                    abs(detail.totalDiscountAmount)
                )
            }\" department=\"2\" justification=\"1\" />\n"
        )
    }

    // The subtotal line appears only after a positive discount adjustment; a zero or negative
    // discount leaves it out.
    if (detail.totalDiscountAmount > 0) {
        builder.append("<printRecSubtotal operator=\"1\" option=\"0\" />\n")
    }
    // Every receipt gets exactly one card total (paymentType 2) carrying the absolute value of
    // finalAmount.
    builder.append("<printRecTotal operator=\"1\" description=\"Carta\" payment=\"${toItalyPoint(abs(detail.finalAmount))}\" paymentType=\"2\" index=\"1\" justification=\"1\" />\n")

    builder.append("<endFiscalReceipt operator = \"1\" />\n")
        .append("</printerFiscalReceipt>\n")
    return builder.toString()
}

/**
 * Returns the final price or final amount of the first item of the given dish type, or 0.0 if none matches.
 */
fun getAmount(
    code: CloudDishType,
    list: List<TotemOrderItemBean>,
    isPrice: Boolean
): Double {
    // Because the list is non-null there is no null check here; the inline forEach returns from
    // getAmount at the first match, and no match gives 0.0.
    list.forEach {
        if (it.type == code.code) {
            return if (isPrice) {
                it.finalPrice
            } else {
                it.finalAmount
            }

        }
    }
    return 0.0
}
