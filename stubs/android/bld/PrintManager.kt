// Stand-in for android.bld.PrintManager, the LC device vendor's framework class for its built-in
// printer (not in the Android SDK), written from the caller LCBuiltInPrinter. The device has it
// when devicestub.PrinterOutput.builtInPresent("lc"); otherwise getDefaultInstance throws, as the
// class is missing on other devices.
package android.bld

import android.content.Context

class PrintManager private constructor(val context: Context?) {
    companion object {
        @JvmStatic
        fun getDefaultInstance(context: Context?): PrintManager {
            if (!devicestub.PrinterOutput.builtInPresent("lc")) {
                throw UnsupportedOperationException("no LC printer service on this device")
            }
            return PrintManager(context)
        }
    }
}
