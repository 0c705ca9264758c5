/*
 * Names the integer state codes that the printer SDK's print callback reports. Code 0 means
 * success, and fromCode returns null for codes not listed.
 */
package com.ixlanor.module_thermal_printer.core.device.lcprinter

enum class LCPrinterStateErrorCode(val code: Int) {

    ERROR_CMD(0x13),
    ERROR_DATA_INPUT(0xa5),
    ERROR_DATA_INVALID(0x12),
    ERROR_DEV_BMARK(7),
    ERROR_DEV_FEED(5),
    ERROR_DEV_IS_BUSY(1),
    ERROR_DEV_NOT_OPEN(0x10),
    ERROR_DEV_NO_BATTERY(4),
    ERROR_DEV_PRINT(6),
    ERROR_GRAY_INVALID(0x14),
    ERROR_NO_DATA(0x11),
    ERROR_NO_ERROR(0),
    ERROR_PRINT_BARCODE(0xa2),
    ERROR_PRINT_BITMAP(0xa1),
    ERROR_PRINT_BITMAP_WIDTH_OVERFLOW(0xa4),
    ERROR_PRINT_DATA_MAC(0xa7),
    ERROR_PRINT_HOT(2),
    ERROR_PRINT_ILLEGAL_ARGUMENT(0xa6),
    ERROR_PRINT_NOPAPER(3),
    ERROR_PRINT_QRCODE(0xa3),
    ERROR_PRINT_TEXT(0xa0),
    ERROR_PRINT_UNKNOWN(0xff),
    ERROR_RESULT_EXIST(0xa8),
    ERROR_TIME_OUT(0xa9);


    companion object {
        /**
         * Linear search over the entries; for example, fromCode(3) gives ERROR_PRINT_NOPAPER and
         * fromCode(0x42) gives null.
         */
        fun fromCode(code: Int): LCPrinterStateErrorCode? = entries.find { it.code == code }
    }
}
