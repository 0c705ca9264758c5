/*
 * Lays out a thermal-printer receipt for a totem order by feeding rows to the TPCustomDataAbs
 * builder inside transportData. A shop header comes first. Then each ordered item gets a block
 * with its set-meal children, ingredient changes, tastes and remarks. Totals, a VAT table and a
 * footer follow, with the pickup number, the current time and a per-person share. Each
 * TextLineElement row passes three arrays of matching length: sizes, texts and gravities.
 */
package com.selreren.totem.business.printer.data_source

import com.ixlanor.module_base.system.time.toRulerStr
import com.ixlanor.module_thermal_printer.core.canvas.config.PGravity
import com.ixlanor.module_thermal_printer.core.canvas.element.TextLineElement
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.ixlanor.module_thermal_printer.source.addDashLine
import com.ixlanor.module_thermal_printer.source.addLine
import com.ixlanor.module_thermal_printer.source.addSpaceLine
import com.ixlanor.module_thermal_printer.source.addTextGravityCenter
import com.ixlanor.module_thermal_printer.source.addTextGravityLeft
import com.selreren.base.business.device.GenerateRandomString
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.base.tax_printer.utils.getPrintAdultFeeName
import com.selreren.base.tax_printer.utils.getPrintAdultSeatFeeName
import com.selreren.base.tax_printer.utils.getPrintChildFeeName
import com.selreren.base.tax_printer.utils.getPrintChildSeatFeeName
import com.selreren.base.tax_printer.utils.toItalyPoint
import com.selreren.totem.business.dish_attr.getAddIngredientList
import com.selreren.totem.business.dish_attr.getIngredientList
import com.selreren.totem.business.dish_attr.getRemoveIngredientList
import com.selreren.totem.business.dish_attr.getTasteList
import java.util.Calendar

/**
 * Holds the shop and order being printed. transportData reads both but never changes them.
 */
class TotemPrintData(val shop: ShopInfoBean, val orderDetail: TotemOrderDetailBean) : TPCustomDataAbs() {
    /**
     * Builds the receipt top to bottom through the add* helpers, so moving a call moves its line
     * on paper.
     */
    override suspend fun transportData() {
        addTextGravityCenter(shop.name, true, true)
        // These header fields go through toString, so any of them that is null prints as the text
        // "null".
        addTextGravityCenter(shop.address.address.toString())
        addTextGravityCenter(shop.company.zipcode + "-" + shop.company.city)
        addTextGravityCenter(shop.company.taxCode.toString())
        addTextGravityCenter(shop.address.contactPhone.toString())
        // Order remarks are numbered from 1, so the first prints as "(1)text". A null remark list
        // prints nothing.
        for ((index, data) in orderDetail.remarks.orEmpty().withIndex()) {
            addTextGravityCenter("(${index + 1})${data.text}")
        }
        // Only orders whose menuType is exactly "package" get the Asporto line with the order
        // number.
        if (orderDetail.menuType == "package") {
            addTextGravityLeft("Asporto-" + orderDetail.number)
        }
        // The item rows below reuse these same 3,1,1 sizes and gravities, so their text sits under
        // these column headings.
        addLine(
            TextLineElement(
                arrayOf(3, 1, 1),
                arrayOf("DESCRIZIONE", "Sconto€", "Totale€"),
                arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
            ),
        )
        addDashLine()
        // Each item prints its name first and its count, price and amount row last, with its
        // modifiers in between. A null item list prints no item rows.
        for (data in orderDetail.items.orEmpty()) {
            addLine(
                TextLineElement(
                    arrayOf(3, 1, 1),
                    arrayOf(getItemRealName(data.name, data.type), "", ""),
                    arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                ),
            )
            // Only set-meal items list their children.
            if (data.type == CloudDishType.SETMEAL.code) {
                for (subItem in data.children) {
                    // A child with a positive price shows its surcharge and count. For price 1.5
                    // and count 2 it prints the name, then "(+", then 1.5 in toItalyPoint form,
                    // then "*2)". A null price counts as 0.0, and the child then prints with its
                    // bare name.
                    if ((subItem.finalPrice ?: 0.0) > 0.0) {
                        addLine(
                            TextLineElement(
                                arrayOf(3, 1, 1),
                                arrayOf(subItem.name + " (+" + subItem.finalPrice.toItalyPoint() + "*" + subItem.finalCount + ")", "", ""),
                                arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                            ),
                        )
                    } else {
                        addLine(
                            TextLineElement(
                                arrayOf(3, 1, 1),
                                arrayOf(subItem.name, "", ""),
                                arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                            ),
                        )
                    }
                }
            }
            // The prefixes tell the modifier kinds apart on paper: "***" for ingredients, "+" for
            // added ones, "-" for removed ones, "*" for tastes and "**" for item remarks.
            for (at in data.getIngredientList()) {
                addLine(
                    TextLineElement(
                        arrayOf(3, 1, 1),
                        arrayOf("***${at.name}", "", ""),
                        arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                    ),
                )
            }
            for (at in data.getAddIngredientList()) {
                addLine(
                    TextLineElement(
                        arrayOf(3, 1, 1),
                        arrayOf("+${at.name}", "", ""),
                        arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                    ),
                )
            }
            for (at in data.getRemoveIngredientList()) {
                addLine(
                    TextLineElement(
                        arrayOf(3, 1, 1),
                        arrayOf("-${at.name}", "", ""),
                        arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                    ),
                )
            }
            for (at in data.getTasteList()) {
                addLine(
                    TextLineElement(
                        arrayOf(3, 1, 1),
                        arrayOf("*${at.name}", "", ""),
                        arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                    ),
                )
            }
            // A null remark list on an item is skipped.
            data.remarks?.forEach {
                addLine(
                    TextLineElement(
                        arrayOf(3, 1, 1),
                        arrayOf("**" + it.text, "", ""),
                        arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                    ),
                )
            }
            // The closing item row shows count x unit price on the left, leaves the middle column
            // blank and puts the item amount on the right. Count 2 and price 3.5 give "2x"
            // followed by 3.5 in toItalyPoint form.
            addLine(
                TextLineElement(
                    arrayOf(3, 1, 1),
                    arrayOf(data.finalCount.toString() + "x" + data.finalPrice.toItalyPoint(), "", data.finalAmount.toItalyPoint()),
                    arrayOf(PGravity.START, PGravity.CENTER, PGravity.END),
                ),
            )
        }

        addDashLine()
        addLine(
            TextLineElement(
                arrayOf(3, 2),
                arrayOf("SUB-total", orderDetail.totalAmount.toItalyPoint()),
                arrayOf(PGravity.START, PGravity.END),
            ),
        )
        // The discount line appears only when the discount is positive, and it is printed with a
        // leading minus.
        if (orderDetail.totalDiscountAmount > 0.0) {
            addLine(
                TextLineElement(
                    arrayOf(3, 2),
                    arrayOf("SCONTO", "-" + orderDetail.totalDiscountAmount.toItalyPoint()),
                    arrayOf(PGravity.START, PGravity.END),
                ),
            )
        }
        // The grand total is printed from finalAmount as given. It is not worked out here from the
        // subtotal and discount.
        addLine(
            TextLineElement(
                arrayOf(3, 2),
                arrayOf("TOTALE COMPLESSIVO", orderDetail.finalAmount.toItalyPoint()),
                arrayOf(PGravity.START, PGravity.END),
            ),
        )

        addDashLine()
        addLine(
            TextLineElement(
                arrayOf(1, 1, 1, 1),
                arrayOf("Imponibile", "IVA%", "IVA", "Totale"),
                arrayOf(PGravity.START, PGravity.CENTER, PGravity.CENTER, PGravity.END),
            ),
        )
        addDashLine()
        // The last column of each VAT row is net plus tax, added here. Net 10.0 and tax 2.2 give
        // 12.2 before formatting.
        for (vat in orderDetail.vats.orEmpty()) {
            addLine(
                TextLineElement(
                    arrayOf(1, 1, 1, 1),
                    arrayOf(vat.netAmount.toItalyPoint(), "${vat.taxRate}%", vat.taxAmount.toItalyPoint(), (vat.netAmount + vat.taxAmount).toItalyPoint()),
                    arrayOf(PGravity.START, PGravity.CENTER, PGravity.CENTER, PGravity.END),
                ),
            )
        }
        addDashLine()
        // The pickup number appears in this two-column row and again just below as one
        // left-aligned line, with the same two flags used for the shop name.
        addLine(
            TextLineElement(
                arrayOf(1, 1),
                arrayOf("Numero di ritiro ", orderDetail.mealNumber),
                arrayOf(PGravity.END, PGravity.START),
            ),
        )
        addTextGravityLeft("Numero di ritiro " + orderDetail.mealNumber, true, true)
        // The printed time is the moment transportData runs, not a time taken from the order.
        val date = Calendar.getInstance()
        addTextGravityLeft(date.toRulerStr("dd/MM/yyyy HH:mm"))
        // GenerateRandomString.create() is called again on every render, and its result follows
        // the MATRICOLA prefix.
        addTextGravityLeft("MATRICOLA." + GenerateRandomString.create())
        // The per-person share divides the final amount by adults plus children. For example, 30.0
        // over 2 adults and 1 child gives 30.0/3=10.0. The guard skips the line when that sum is
        // 0, so there is no division by zero.
        if (orderDetail.adultCount + orderDetail.childCount > 0) {
            addTextGravityCenter(
                "A persona:" + orderDetail.finalAmount.toItalyPoint() + "/" + (orderDetail.adultCount + orderDetail.childCount) + "=" +
                    (orderDetail.finalAmount / (orderDetail.adultCount + orderDetail.childCount)).toItalyPoint(),
            )
        }
        addTextGravityCenter("Operazione:Negozio")
        // The receipt ends with a blank line after the store operation label.
        addSpaceLine()
    }

    /**
     * Adult, adult-seat, child and child-seat fee items print a fixed label from the print
     * utilities instead of their own name. Any other type prints its name, with null printed as an
     * empty string.
     */
    private fun getItemRealName(name: String?, type: Int): String {
        return if (type == CloudDishType.ADULT.code) {
            getPrintAdultFeeName
        } else if (type == CloudDishType.ADULT_SEAT.code) {
            getPrintAdultSeatFeeName
        } else if (type == CloudDishType.CHILD.code) {
            getPrintChildFeeName
        } else if (type == CloudDishType.CHILD_SEAT.code) {
            getPrintChildSeatFeeName
        } else {
            name.orEmpty()
        }
    }
}
