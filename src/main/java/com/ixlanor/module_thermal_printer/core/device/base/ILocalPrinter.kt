/*
 * Base class for local printers: a subclass supplies print(), while setData turns the held
 * TPCustomDataAbs into one bitmap and passes it to the printer-specific addBitmap and cutPaper
 * extensions. When the data is an OpenMoneyBox, setData opens the cash drawer instead. The
 * effective paper width is first written to the shared PConstant.printPaperWidth, and the canvas
 * is then built from that same value.
 */
package com.ixlanor.module_thermal_printer.core.device.base

import com.ixlanor.module_thermal_printer.core.canvas.PrintCanvas
import com.ixlanor.module_thermal_printer.core.func.OpenMoneyBox
import com.ixlanor.module_thermal_printer.core.func.PaperWidthType
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ILocalPrinter(
    val data: TPCustomDataAbs,
    val isBuildIn: Boolean,
    val printPreferences: PrintPreferences
) {
    protected abstract suspend fun print(): PrintResult

    /**
     * Throws PRINT_DATA_IS_EMPTY when neither the data nor its transformData result yields any
     * elements; a null transform result counts as empty.
     */
    suspend fun setData() {
        if (data is OpenMoneyBox) {
            openMoneyBox()
        } else {
            PConstant.printPaperWidth = getEffectivePaperWidthPx()
            data.transportData()
            var eles = data.data
            // Fall back to the transformed data when the source itself has no elements
            if (eles.isEmpty()) {
                val transformed = data.transformData()
                transformed?.transportData()
                eles = transformed?.data ?: arrayListOf()
            }
            if (eles.isEmpty()) {
                throw PrintErrorException(ExceptionCode.PRINT_DATA_IS_EMPTY)
            }
            val canvas = PrintCanvas(PConstant.printPaperWidth)
            // Each element is added to the canvas before its startAssembly call. One bitmap is
            // then built from the whole canvas and sent before the cut step, so the bitmap always
            // reaches the device ahead of the cut.
            eles.forEach { item ->
                canvas.addLine(item)
                item.startAssembly()
                }
            val bitmap = canvas.createBitmapWithWrapHeight()
            addBitmap(bitmap)
            cutPaper()
        }
    }

    open fun getPaperWidthPx(): Int = PaperWidthType.W_576.width

    protected val CONNECT_TIME_OUT = 4000L

    suspend fun startPrint(): PrintResult {
        return withContext(Dispatchers.IO) {
            // print runs on the IO dispatcher, and its result is returned through the Main
            // dispatcher whether it succeeded or not.
            val result: PrintResult = print()
            withContext(Dispatchers.Main) {
                if (!result.success) {
                    return@withContext result
                }
                result
            }
        }
    }

    /**
     * Uses the width from printPreferences when it passes the check; otherwise it falls back to
     * getPaperWidthPx, which gives the W_576 width unless a subclass overrides it.
     */
    fun getEffectivePaperWidthPx(): Int {
        return printPreferences.width.takeIf { it ?: 0 > 0 } ?: getPaperWidthPx()
    }

}
