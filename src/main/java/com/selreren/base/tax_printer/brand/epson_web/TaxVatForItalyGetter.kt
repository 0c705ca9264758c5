/*
 * Converts an item's tax rate into idVat attribute text for printer XML, mapping five fixed rates
 * to index strings and any other rate to an empty string.
 */
package com.selreren.base.tax_printer.brand.epson_web

import java.math.BigDecimal

/**
 * 爱普生的vat税
 */
object TaxVatForItalyGetter {
    private val VAT_22 = BigDecimal.valueOf(22)
    private val VAT_10 = BigDecimal.valueOf(10)// 10%
    private val VAT_4 = BigDecimal.valueOf(4)// 4%
    private val VAT_5 = BigDecimal.valueOf(5)// 5%

    /**
     * Maps a tax rate to the printer's idVat attribute, or an empty string when the rate is unknown.
     */
    fun getVat(taxRate: Double?): String {
        com.ixlanor.module_log.d("TaxVatForItalyGetter taxRate=$taxRate")
        if (taxRate == null) return ""
        // Rates are compared as BigDecimal with compareTo, which ignores scale, so 22.0 matches
        // VAT_22 and gives idVat="1". A rate of 0.0 gives index 5, and a rate such as 21.5 matches
        // nothing.
        val indexVat = when {
            BigDecimal.valueOf(taxRate).compareTo(VAT_22) == 0 -> {
                "1"
            }
            BigDecimal.valueOf(taxRate).compareTo(VAT_10) == 0 -> {
                "2"
            }
            BigDecimal.valueOf(taxRate).compareTo(VAT_4) == 0 -> {
                "3"
            }
            BigDecimal.valueOf(taxRate).compareTo(VAT_5) == 0 -> {
                "4"
            }
            BigDecimal.valueOf(taxRate).compareTo(BigDecimal.valueOf(0.0)) == 0 -> {
                "5"
            }
            else -> null
        }
        com.ixlanor.module_log.d("TaxVatForItalyGetter indexVat=$indexVat")
        // Null and unmatched rates both end with no attribute text at all.
        if (indexVat == null) return ""
        return "idVat=\"${indexVat}\""
    }

}
