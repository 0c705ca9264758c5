// Stand-in for com.jallelin.printerlibrary.common.Printer_Params (handheld printer library),
// written from its caller ESC.kt: the parameter enums of the ESC commands, values as ESC/POS
// takes them (GS ! n, GS k m, ESC a n by ordinal, GS H n by ordinal).
package com.jallelin.printerlibrary.common

object Printer_Params {
    enum class ALIGN { LEFT, CENTER, RIGHT }

    enum class BAR_TEXT_POS { NONE, TOP, BOTTOM, BOTH }

    enum class TEXT_ENLARGE(private val v: Int) {
        NORMAL(0x00),
        DOUBLE_WIDTH(0x10),
        DOUBLE_HEIGHT(0x01),
        DOUBLE_WIDTH_HEIGHT(0x11);

        fun value(): Int = v
    }

    enum class BARCODE_TYPE(private val v: Int) {
        UPC_A(0x41),
        UPC_E(0x42),
        EAN13(0x43),
        EAN8(0x44),
        CODE39(0x45),
        ITF(0x46),
        CODABAR(0x47),
        CODE93(0x48),
        CODE128(0x49);

        fun value(): Int = v
    }
}
