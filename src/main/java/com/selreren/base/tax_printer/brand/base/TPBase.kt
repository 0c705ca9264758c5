/*
 * Declares the printer contract: print takes an untyped detail and reports the result through a
 * success callback with a response bean or a failure callback with a message.
 */
package com.selreren.base.tax_printer.brand.base

import com.selreren.base.model.printer.TaxPrinterResponseBean

abstract class TPBase {

    abstract suspend fun print(
        detail: Any?,
        printSuccess: (TaxPrinterResponseBean) -> Unit,
        printerFail: (String) -> Unit
    )

}
