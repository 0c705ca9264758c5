package com.ixlanor.module_thermal_printer.core.device.epson

// Error status codes reported by the Epson SDK, used to describe a failed printer connection

enum class EpsonPrinterStateErrorCode(val code: Int) {
    ERR_PARAM(1),
    ERR_CONNECT(2),
    ERR_TIMEOUT(3),
    ERR_MEMORY(4),
    ERR_ILLEGAL(5),
    ERR_PROCESSING(6),
    ERR_NOT_FOUND(7),
    ERR_IN_USE(8),
    ERR_TYPE_INVALID(9),
    ERR_DISCONNECT(10),
    ERR_ALREADY_OPENED(11),
    ERR_ALREADY_USED(12),
    ERR_BOX_COUNT_OVER(13),
    ERR_BOX_CLIENT_OVER(14),
    ERR_UNSUPPORTED(15),
    ERR_RECOVERY_FAILURE(16);


    companion object {
        /**
         * Returns null for a code with no entry; callers then call toString on it, so the message
         * becomes "null".
         */
        fun fromCode(code: Int): EpsonPrinterStateErrorCode? {
            return entries.find { it.code == code }
        }
    }
}
