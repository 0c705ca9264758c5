package com.selreren.base.tax_printer.exception

/**
 * Failure of a fiscal printer request; [code] is the HTTP or printer error code.
 */
class TaxPprinterException(val code: Int, message: String) : Exception(message)
