/*
 * Builds the SOAP XML body for the Epson web tax printer and picks the item name printed on
 * tickets. setData dispatches on the runtime type of detail to a fragment builder from the
 * data_source package and wraps the result in a SOAP envelope. The getRealName overloads apply the
 * same name-or-alias rule to totem and cloud order items.
 */
package com.selreren.base.tax_printer.brand.epson_web

import com.selreren.base.business.locale.merchant.merchantIsItaly
import com.selreren.base.constant.TaxPrinterConstant
import com.selreren.base.constant.UserProfileConstant
import com.selreren.base.model.bill.CloudBillDetailBean
import com.selreren.base.model.order.CloudOrderItemBean
import com.selreren.base.model.printer.OpenMoneyBoxBean
import com.selreren.base.model.printer.PrintDayPrimaryBean
import com.selreren.base.model.printer.ReduceTaxTicketBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.base.model.totem_order.TotemOrderItemBean
import com.selreren.base.tax_printer.brand.base.TPSourceCompose
import com.selreren.base.tax_printer.brand.data_source.getDayPrimarySource
import com.selreren.base.tax_printer.brand.data_source.getOpenMoneyBoxSource
import com.selreren.base.tax_printer.brand.data_source.getReduceTaxTicketSource
import com.selreren.base.tax_printer.brand.data_source.getTaxTicketSourceItalyForTotem
import com.selreren.base.tax_printer.brand.data_source.getTaxTicketSourceItaly

class TPEpsonWebSource : TPSourceCompose() {
    fun setData(detail: Any): String {
        val sb = StringBuilder()
        // Only the two sale-ticket types check the merchant country; day primary, reduce-tax and
        // open-money-box requests build regardless of country.
        if (detail is CloudBillDetailBean) {
            if (!merchantIsItaly()) {
                throw IllegalStateException("税务小票打印暂不支持${UserProfileConstant.merchantCountry}")
            }
            sb.append(getTaxTicketSourceItaly(detail))
        } else if (detail is TotemOrderDetailBean) {
            if (!merchantIsItaly()) {
                throw IllegalStateException("税务小票打印暂不支持${UserProfileConstant.merchantCountry}")
            }
            sb.append(getTaxTicketSourceItalyForTotem(detail))
        } else if (detail is PrintDayPrimaryBean) {
            sb.append(getDayPrimarySource())
        } else if (detail is ReduceTaxTicketBean) {
            sb.append(getReduceTaxTicketSource(detail))
        } else if (detail is OpenMoneyBoxBean) {
            sb.append(getOpenMoneyBoxSource())
        } else {
            // Any other type, for example a plain String, is rejected with its class name in the
            // message.
            throw IllegalStateException("不支持的打印类型:${detail::class.simpleName}")
        }


        // The fragment is placed between the s:Body tags with no escaping added here, so each
        // builder must return well-formed XML.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "<s:Body>\n" +
                sb +
                "</s:Body>\n" +
                "</s:Envelope>\n"
    }
    /**
     * When taxPrinterDishName is true the name is always used; otherwise the alias wins unless it
     * is null or empty. Either way the chosen string passes through getSupportName.
     */
    fun getRealName(item: TotemOrderItemBean): String {
        return if (TaxPrinterConstant.taxPrinterDishName) {
            item.name.getSupportName()
        }else{
            if (item.alias.isNullOrEmpty()) {
                item.name.getSupportName()
            }else{
                item.alias.getSupportName()
            }
        }
    }
    /**
     * Same rule as the TotemOrderItemBean overload, applied to cloud order items.
     */
    fun getRealName(item: CloudOrderItemBean): String {
        return if (TaxPrinterConstant.taxPrinterDishName) {
            item.name.getSupportName()
        }else{
            if (item.alias.isNullOrEmpty()) {
                item.name.getSupportName()
            }else{
                item.alias.getSupportName()
            }
        }
    }
}
