/*
 * Holds a print outcome: a success flag plus an optional error code and message.
 */
package com.ixlanor.module_thermal_printer.model

import com.ixlanor.module_thermal_printer.exception.ExceptionCode

data class PrintResult(
    val success: Boolean,
    val errorCode: ExceptionCode? = null,
    val errorMsg: String? = null
)
