/*
 * Numeric error codes for printer failures: the 100 range covers device, connection and transfer
 * errors, with printer status codes placed at 1070 to 1072; the 200 range covers function errors
 * and 300 covers permissions.
 */
package com.ixlanor.module_thermal_printer.exception

enum class ExceptionCode(val code: Int) {
    DONT_SUPPORT_PRINTER(100),
    ERR_FROM_PRINTER(101),
    PRINT_DATA_IS_EMPTY(102),
    UNKNOWN_ERROR(103),
    CANT_FIND_PRINTER(104),
    CONNECT_PRINTER_ERROR(105),
    TRANSFERRING_DATA_ERROR(106),
    CANT_GET_PRINTER_COMMAND(107),
    PRINTER_STATUS_ERROR(1070),
    PRINTER_STATUS_OVER_HEATING(1071),
    PRINTER_STATUS_OVER_LACK_OF_PAPER(1072),
    CANT_GET_PRINTER_TYPE(108),
    CUSTOM_ERROR(109),
    PRINTER_IP_IS_EMPTY(110),

    /* 200系列，功能性报错 */
    CASH_BOX_IS_OPEN(200),
    DONT_SUPPORT_THIS_FUNCTION(201),

    /* 300系列，权限有关异常 */
    NEED_PERMISSION(300);

    companion object {
        /**
         * Searches the entries in order and returns null when nothing matches; for example, 1071
         * gives PRINTER_STATUS_OVER_HEATING and 999 gives null.
         */
        fun fromCode(code: Int): ExceptionCode? {
            return entries.find { it.code == code }
        }
    }
}
