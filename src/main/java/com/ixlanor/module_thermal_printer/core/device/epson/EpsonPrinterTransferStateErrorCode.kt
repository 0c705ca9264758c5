/*
 * Turns the integer result codes that the printer's receive callback delivers after data is sent
 * into named constants. Callers compare a code with CODE_SUCCESS, or look up its name to use in an
 * error message.
 */
package com.ixlanor.module_thermal_printer.core.device.epson

// Result codes used to check the status after sending data to the printer
enum class EpsonPrinterTransferStateErrorCode(val code: Int) {
    CODE_SUCCESS(0),
    CODE_ERR_TIMEOUT(1),
    CODE_ERR_NOT_FOUND(2),
    CODE_ERR_AUTORECOVER(3),
    CODE_ERR_COVER_OPEN(4),
    CODE_ERR_CUTTER(5),
    CODE_ERR_MECHANICAL(6),
    CODE_ERR_EMPTY(7),
    CODE_ERR_UNRECOVERABLE(8),
    CODE_ERR_SYSTEM(9),
    CODE_ERR_PORT(10),
    CODE_ERR_INVALID_WINDOW(11),
    CODE_ERR_JOB_NOT_FOUND(12),
    CODE_PRINTING(13),
    CODE_ERR_SPOOLER(14),
    CODE_ERR_BATTERY_LOW(15),
    CODE_ERR_TOO_MANY_REQUESTS(16),
    CODE_ERR_REQUEST_ENTITY_TOO_LARGE(17),
    CODE_CANCELED(18),
    CODE_ERR_NO_MICR_DATA(19),
    CODE_ERR_ILLEGAL_LENGTH(20),
    CODE_ERR_NO_MAGNETIC_DATA(21),
    CODE_ERR_RECOGNITION(22),
    CODE_ERR_READ(23),
    CODE_ERR_NOISE_DETECTED(24),
    CODE_ERR_PAPER_JAM(25),
    CODE_ERR_PAPER_PULLED_OUT(26),
    CODE_ERR_CANCEL_FAILED(27),
    CODE_ERR_PAPER_TYPE(28),
    CODE_ERR_WAIT_INSERTION(29),
    CODE_ERR_ILLEGAL(30),
    CODE_ERR_INSERTED(31),
    CODE_ERR_WAIT_REMOVAL(32),
    CODE_ERR_DEVICE_BUSY(33),
    CODE_ERR_IN_USE(34),
    CODE_ERR_CONNECT(35),
    CODE_ERR_DISCONNECT(36),
    CODE_ERR_MEMORY(37),
    CODE_ERR_PROCESSING(38),
    CODE_ERR_PARAM(39),
    CODE_ERR_GET_JSON_SIZE(40),
    CODE_ERR_DIFFERENT_MODEL(41),
    CODE_ERR_DIFFERENT_VERSION(42),
    CODE_ERR_DATA_CORRUPTED(43),
    CODE_ERR_IO(44),
    CODE_RETRY(45),
    CODE_ERR_RECOVERY_FAILURE(46),
    CODE_ERR_JSON_FORMAT(47),
    CODE_NO_PASSWORD(48),
    CODE_ERR_INVALID_PASSWORD(49),
    /**
     * The codes run from 0 to 49 with no gaps, and then jump to 255 for a generic failure.
     */
    CODE_ERR_FAILURE(255);

    companion object {
        fun fromCode(code: Int): EpsonPrinterTransferStateErrorCode? {
            // This is a linear search over entries, and it returns null for any code not listed. A
            // caller that calls toString() on that result gets the text "null".
            return entries.find { it.code == code }
        }
    }
}
