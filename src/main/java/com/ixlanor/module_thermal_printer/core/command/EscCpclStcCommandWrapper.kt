/*
 * Wraps one GPrinter command builder, ESC or CPCL, chosen by the Command passed in, and gives both
 * the same operations. Callers add a bitmap, may cut the paper or open the drawer, call transData,
 * and then read the bytes from command(). Any other Command leaves both builders null. In that
 * case every call does nothing and command() returns an empty Vector.
 */
package com.ixlanor.module_thermal_printer.core.command

import android.graphics.Bitmap
import com.gprinter.command.CpclCommand
import com.gprinter.command.EscCommand
import com.gprinter.command.LabelCommand
import com.gprinter.utils.Command
import java.util.Vector

class EscCpclStcCommandWrapper(command: Command) {
    private var escCommand: EscCommand? = null
    private var cpclCommand: CpclCommand? = null

    init {
        when(command) {
            Command.ESC -> {
                EscCommand().also {
                    it.addInitializePrinter()
                    escCommand = it
                }
            }
            Command.CPCL -> {
                CpclCommand().also {
                    // CPCL output starts with a line break before any page.
                    it.addUserCommand("\r\n")
                    cpclCommand = it
                }
            }
            else -> {}
        }
    }

    fun cutPaper() {
        // CPCL mode has no cut. ESC mode prints and feeds four lines before cutting.
        if (cpclCommand != null) return
        escCommand?.apply {
            addPrintAndLineFeed()
            addPrintAndLineFeed()
            addPrintAndLineFeed()
            addPrintAndLineFeed()
            addCutPaper()
        }
    }

    fun addBitmap(bitmap: Bitmap) {
        cpclCommand?.apply {
            // The CPCL page is sized to the bitmap's height and width. The return inside apply
            // exits addBitmap, so only one builder ever receives the image.
            addInitializePrinter(bitmap.height, 1)
            addPagewidth(bitmap.width)
            addEGraphics(0, 0, bitmap.width, bitmap)
            return
        }
        escCommand?.apply {
            drawImage(bitmap)
            return
        }
    }

    fun openMoneyBox() {
        // The drawer pulse is sent only in ESC mode.
        if (cpclCommand != null) return
        escCommand?.apply {
            addGeneratePlus(LabelCommand.FOOT.F2, 0xFF.toByte(), 0xFF.toByte())
        }
    }

    /**
     * Only CPCL gets a final print command here, and ESC needs nothing.
     */
    fun transData() {
        cpclCommand?.apply {
            addPrint()
        }
    }

    fun command(): Vector<Byte> {
        return if (cpclCommand != null) {
            cpclCommand!!.command
        } else if (escCommand != null) {
            escCommand!!.command
        } else {
            Vector()
        }
    }
}
