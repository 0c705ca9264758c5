/*
 * Models the thermal printers the module can target as a sealed hierarchy. Each printer carries an
 * IP, a brand string and a logo resource looked up from that brand. EPSON and XPRINTER reuse
 * GAINSCHA's three-argument constructor, so they are also GAINSCHA instances, while the
 * device-bound printers pass an empty IP. Each instance owns its own mutable print preferences,
 * which withWidth changes in place. The built-in printer can also query paper and type through the
 * Sunmi printer SDK, suspending until a listener callback answers.
 */
package com.ixlanor.module_thermal_printer.model

import android.content.Context
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.enums.PrinterInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

sealed class SupportedNormalPrinter(
    val printerIp: String,
    internal val brand: String,
    internal val logoResId: Int
) {

    companion object {}

    /**
     * Each instance creates its own preferences object, so changing one printer's width does not
     * affect another printer.
     */
    internal var printPreferences = PrintPreferences()

    /**
     * Returns the same instance so calls chain; for example, GAINSCHA(ip).withWidth(80) yields
     * that printer with width 80.
     */
    fun withWidth(width: Int) = this.apply { printPreferences.width = width }

    class EPSON(printerIp: String) : GAINSCHA(
        printerIp,
        BRAND,
        getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "EPSON"
            /**
             * Held in the companion, so one list is shared by every EPSON instance.
             */
            internal val supportedSerial = listOf("_TM-")
        }
    }

    class XPRINTER(printerIp: String) : GAINSCHA(
        printerIp,
        BRAND,
        getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "XPrinter"
            internal val supportedSerial = listOf("POS-")
        }
    }

    open class GAINSCHA : SupportedNormalPrinter {
        companion object {
            const val BRAND = "GPrinter"
            internal val supportedSerial = listOf("_GP-", "_RP-", "PPT", "_E")
        }

        constructor(printerIp: String) : super(
            printerIp = printerIp,
            brand = BRAND,
            logoResId = getLogoResIdByBrand(BRAND)
        )

        /**
         * Lets subclasses supply their own brand and logo while keeping the GAINSCHA type.
         */
        constructor(printerIp: String, brand: String, logoResId: Int) : super(
            printerIp = printerIp,
            brand = brand,
            logoResId = logoResId
        )
    }

    /**
     * The logo is looked up from whatever brand string the caller passes.
     */
    class CUSTOM(printerIp: String, brand: String) : SupportedNormalPrinter(
        printerIp = printerIp,
        brand = brand,
        logoResId = getLogoResIdByBrand(brand)
    )

    /**
     * Not addressed by IP, so the IP is an empty string.
     */
    class HPRTBluetoothPrinter : SupportedNormalPrinter(
        printerIp = "",
        brand = BRAND,
        logoResId = getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "Bluetooth"
        }
    }

    class BuiltInPrinter : SupportedNormalPrinter(
        printerIp = "",
        brand = BRAND,
        logoResId = getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "BuiltInPrinter"
        }

        //    TODO: ANALYZE SDK WORK
        suspend fun getSunmiWidth(context: Context): String {
            return try {
                // Suspends until a listener callback resumes it; the isActive checks keep a second
                // callback or a cancelled call from resuming it again.
                suspendCancellableCoroutine<String> { continuation ->
                    PrinterSdk.getInstance().getPrinter(context, object : PrinterSdk.PrinterListen{
                        override fun onDefPrinter(printer: PrinterSdk.Printer) {
                            if(continuation.isActive){
                                val paper = printer.queryApi().getInfo(PrinterInfo.PAPER)
                                val printerType = printer.queryApi().getInfo(PrinterInfo.TYPE)

                                continuation.resume("paper=$paper , printerType=$printerType")
                            }
                        }

                        override fun onPrinters(p0: List<PrinterSdk.Printer>?) {
                            if(continuation.isActive){
                                // When only a printer list arrives, the result is the literal text
                                // "null", not a null value.
                                continuation.resume("null")
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                // On failure, returns the exception message, or the text "javaClass" when the
                // message is null.
                e.message ?: "javaClass"
            } finally {
                // Runs on every exit: success, failure or cancellation.
                PrinterSdk.getInstance().destroy()
            }
        }
    }

    class RK3588Printer : SupportedNormalPrinter(
        printerIp = "",
        brand = BRAND,
        logoResId = getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "RK3588"
        }
    }

    class USB_Printer : SupportedNormalPrinter(
        printerIp = "",
        brand = BRAND,
        logoResId = getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "USB"
        }
    }

    class USB_CPCL_Printer : SupportedNormalPrinter(
        printerIp = "",
        brand = BRAND,
        logoResId = getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "USB_CPCL"
        }
    }

    class USB_ESC_Printer : SupportedNormalPrinter(
        printerIp = "",
        brand = BRAND,
        logoResId = getLogoResIdByBrand(BRAND)
    ) {
        companion object {
            const val BRAND = "USB_ESC"
        }
    }
}
