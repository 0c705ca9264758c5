/*
 * Maps the generic device steps (cut, open the cash drawer, send a bitmap) onto each concrete
 * printer's own SDK or command object by branching on the runtime subclass of ILocalPrinter.
 * setData calls addBitmap and then cutPaper, or openMoneyBox alone. A printer class not named in a
 * branch gets no action for that step, so a new printer class needs a branch in each function it
 * should support.
 */
package com.ixlanor.module_thermal_printer.core.device.base

import android.graphics.Bitmap
import android.util.Log

import com.ixlanor.module_thermal_printer.core.device.epson.EpsonTM82IIPrinter
import com.ixlanor.module_thermal_printer.core.device.hanyin.HanYinBlueToothCPCLPrinter
import com.ixlanor.module_thermal_printer.core.device.hanyin.HanYinBlueToothCPCLPrinter2
import com.ixlanor.module_thermal_printer.core.device.lcprinter.LCBuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.lcprinter.lc_sdk.PrintUtil
import com.ixlanor.module_thermal_printer.core.device.rk3588.RK3588UsbPrinter
import com.ixlanor.module_thermal_printer.core.device.s_pda.SPDABuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.sunmi.SunmiBuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.usb_printer.USBPrinter
import com.ixlanor.module_thermal_printer.core.device.wifi_printer.WifiPrinter
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.exception.PrintErrorException
import com.ixlanor.module_thermal_printer.model.printer_type.SunmiBuiltInPrinterTypeEnum
import com.sunmi.printerx.style.BitmapStyle
import com.sunmi.printerx.style.LabelStyle

import cpcl.PrinterHelper

internal fun ILocalPrinter.cutPaper() {
    // LCBuiltInPrinter has an empty branch, so no cut is sent. SPDABuiltInPrinter and the HanYin
    // printers match no branch, so they get no cut either.
    when (this) {
        is EpsonTM82IIPrinter -> {
            epsonPrinter.addCut(1)
        }

        is WifiPrinter ->
            command.cutPaper()

        is SunmiBuiltInPrinter -> {
            // On Sunmi devices, the autoOut call of the line API serves as the cut step.
            printer.lineApi().autoOut()
        }

        is LCBuiltInPrinter -> {

        }

        is USBPrinter -> {
            command.cutPaper()
        }

        is RK3588UsbPrinter -> command.cutPaper()
    }
}

internal fun ILocalPrinter.openMoneyBox() {
    when (this) {
        is EpsonTM82IIPrinter -> {
            epsonPrinter.addPulse(-2, 0)
        }

        is WifiPrinter ->
            command.openMoneyBox()

        is SunmiBuiltInPrinter -> {
            // If the drawer already reports open, CASH_BOX_IS_OPEN is thrown and open is never
            // called.
            if (printer.cashDrawerApi().isOpen) {
                throw PrintErrorException(ExceptionCode.CASH_BOX_IS_OPEN)
            }
            printer.cashDrawerApi().open(null)
        }

        is LCBuiltInPrinter -> {
            // The LC device throws an unsupported-function error here. Printers with no branch in
            // this function simply do nothing instead.
            throw PrintErrorException(ExceptionCode.DONT_SUPPORT_THIS_FUNCTION)
        }

        is USBPrinter ->
            command.openMoneyBox()
    }
}

internal suspend fun ILocalPrinter.addBitmap(bitmap: Bitmap) {
    when (this) {
        is EpsonTM82IIPrinter -> {
            epsonPrinter.addImage(bitmap, 0, 0, bitmap.width, bitmap.height,
                -2, -2, -2, 1.0,
                2)
        }

        is WifiPrinter ->
            command.addBitmap(bitmap)

        is SunmiBuiltInPrinter -> {
            // Label-type Sunmi printers render through a canvas whose width is the effective paper
            // width and whose height is the bitmap's own height. All other Sunmi types print the
            // bitmap through the line API.
            if (printerType == SunmiBuiltInPrinterTypeEnum.LABEL) {
                val textStyle = LabelStyle.getStyle().enableBack(true).enableTear(true).setWidth(getEffectivePaperWidthPx()).setHeight(bitmap.height)
                printer.canvasApi().initCanvas(textStyle)
                printer.canvasApi().renderBitmap(bitmap, BitmapStyle.getStyle())
            }else {
                printer.lineApi().printBitmap(bitmap, BitmapStyle.getStyle())
            }
        }

        is SPDABuiltInPrinter -> {
            mManager.PrintBitmap(bitmap)
        }

        is LCBuiltInPrinter -> {
            // The bitmap is followed by PrintUtil.printLine(10). Because cutPaper has no action
            // for this printer, this is the last output of a job.
            PrintUtil.printBitmap(2, bitmap)
            PrintUtil.printLine(10)
        }

        is USBPrinter ->
            command.addBitmap(bitmap)

        is RK3588UsbPrinter -> command.addBitmap(bitmap)

        is HanYinBlueToothCPCLPrinter2 -> {

            // This branch comes before HanYinBlueToothCPCLPrinter, and when takes the first
            // matching branch. The page is initialised with the bitmap height, its width is set to
            // the effective paper width, and the zero values are passed as the first two arguments
            // of addEGraphics.
            val width = 0
            val height = 0
            cpcl.addInitializePrinter(bitmap.height, 1)
            cpcl.addPagewidth(getEffectivePaperWidthPx())
            cpcl.addUserCommand(ByteArray(0))
            cpcl.addEGraphics(width, height, bitmap.width, bitmap)
            cpcl.addUserCommand(ByteArray(0))
            cpcl.addUserCommand(ByteArray(0))
            return
        }

        is HanYinBlueToothCPCLPrinter -> {
            // End-status mode is switched on only around this job. The status read by
            // getEndStatus(16) after printing is logged but not checked, and the mode is then
            // turned off again.
            PrinterHelper.openEndStatic(true)
            PrinterHelper.papertype_CPCL(0)
            PrinterHelper.printBitmap(0, 0, 0, bitmap, 0, false, 1)
            val status = PrinterHelper.getEndStatus(16)
            PrinterHelper.openEndStatic(false)
            Log.d("HanYinBlueToothPrinter", "endStatus=$status")
        }
    }
}
