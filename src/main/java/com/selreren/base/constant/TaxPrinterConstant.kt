/*
 * Saves the fiscal printer choice, its IP, the dish-name flag and the tax-system mode in SavePool,
 * each under its own key, with a default supplied by every getter. The tax-system getter combines
 * merchant locale with app flavour, so what is saved may be ignored.
 */
package com.selreren.base.constant

import com.ixlanor.storage.SavePool
import com.selreren.base.business.locale.merchant.merchantIsItaly
import com.selreren.base.model.fs.tax.UseTaxSystemTypeEnum
import com.selreren.base.model.printer.TaxPrinterBean
import com.selreren.base.model.tax_printer.SupportedTaxPrinter

object TaxPrinterConstant {
    private const val TAX_PRINT_ITEM = "TAX_PRINT_ITEM1"
    private const val TAX_PRINTER_SEL = "TAX_PRINTER_SEL"
    private const val TAX_PRINTER_IP = "TAX_PRINTER_IP"
    private const val TAX_PRINTER_DISH_NAME = "TAX_PRINTER_DISH_NAME"
    //意大利国内，使用税系统
    private const val USE_TAX_SYSTEM_TYPE = "USE_TAX_SYSTEM_TYPE"


    var taxPrinter: TaxPrinterBean?
        set(value) {
            SavePool.put(TAX_PRINT_ITEM, value)
        }
        get() {
            // Read back as the Parcelable the setter stores.
            return SavePool.getNullable<TaxPrinterBean?>(TAX_PRINT_ITEM, null)
        }

    var taxPrinterIP: String
        set(value) {
            SavePool.put(TAX_PRINTER_IP, value)
        }
        get() {
            // getString may return null, which is turned into an empty string so callers always
            // get a non-null value.
            return SavePool.getString(TAX_PRINTER_IP, "") ?: ""
        }

    var taxPrinterBrand: SupportedTaxPrinter
        get() {
            // EPSON_WEB is the default when nothing has been saved.
            val string = SavePool.getString(TAX_PRINTER_SEL, SupportedTaxPrinter.EPSON_WEB.value)
            // first throws if the saved value matches no supported printer.
            return SupportedTaxPrinter.entries.first { it.value == string }
        }
        set(value) {
            SavePool.put(TAX_PRINTER_SEL, value.value)
        }

    /*订单中的菜品名称显示*/
    var taxPrinterDishName: Boolean
        set(value) = SavePool.put(TAX_PRINTER_DISH_NAME, value)
        get() = SavePool.get(TAX_PRINTER_DISH_NAME, true)

    var useTaxSystemType: UseTaxSystemTypeEnum
        set(value) = SavePool.put(USE_TAX_SYSTEM_TYPE, value.code)
        get() {
            // Outside Italy the saved value is ignored and printer mode is always returned.
            return if (!merchantIsItaly()) {//非意大利商户
                UseTaxSystemTypeEnum.USE_TAX_PRINTER
            } else {
                // For Italian merchants the default depends on the flavour: Simple and PMOrder
                // default to the tax printer, and the other flavours default to
                // CONNECT_TAX_WEBSIDE.
                val code = if (isSimple() || isPMOrder()) {
                    SavePool.get(USE_TAX_SYSTEM_TYPE, UseTaxSystemTypeEnum.USE_TAX_PRINTER.code)

                } else {
                    SavePool.get(USE_TAX_SYSTEM_TYPE, UseTaxSystemTypeEnum.CONNECT_TAX_WEBSIDE.code)
                }
                // first throws if the saved code matches no entry.
                UseTaxSystemTypeEnum.entries.first { it.code == code }
            }
        }
}
