/*
 * Maps printer status integers to named states, where fromCode returns null for any code not
 * listed.
 */
package com.ixlanor.module_thermal_printer.core.device.wifi_printer

enum class GPrinterStateErrorCode(val code: Int) {
    STATUS_FAIL(-1),
    STATUS_NORMAL(0),
    STATUS_OUT_OF_PAPER(-2),
    STATUS_OPEN(-3),
    STATUS_OVERHEATED(-4);

    companion object {
        fun fromCode(code: Int): GPrinterStateErrorCode? = entries.find { it.code == code }
    }
}
