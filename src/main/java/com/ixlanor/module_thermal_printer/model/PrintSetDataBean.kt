/*
 * Pairs a resolved printer with the data to be printed.
 */
package com.ixlanor.module_thermal_printer.model

import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs

data class PrintSetDataBean(
    val printer: SupportedNormalPrinter,
    val data: TPCustomDataAbs
) {
    /**
     * Resolves the printer from a brand string and optional address through getPrinterByBrand.
     */
    constructor(brand: String, printerIp: String?, data: TPCustomDataAbs) : this(
        SupportedNormalPrinter.getPrinterByBrand(brand, printerIp), data
    )
}
