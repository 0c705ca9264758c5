/*
 * Detects the device's built-in printer by running three vendor checks at the same time on the IO
 * dispatcher. Each check yields its SupportedBuiltInPrinter entry or null. The first non-null
 * result is chosen in a fixed priority order, and the function returns null when no check matches.
 */
package com.ixlanor.module_thermal_printer.func

import android.content.Context
import com.ixlanor.module_thermal_printer.core.device.lcprinter.LCBuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.s_pda.SPDABuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.sunmi.SunmiBuiltInPrinter
import com.ixlanor.module_thermal_printer.model.SupportedBuiltInPrinter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object AutoCheckBuiltInPrinter {

    suspend fun autoSelectBuiltInPrinter(context: Context): SupportedBuiltInPrinter? {
        return withContext(Dispatchers.IO) {
            val lc = async { if (LCBuiltInPrinter.isLCPrinter(context)) SupportedBuiltInPrinter.LCPRINTER else null }
            val sunmi = async { if (SunmiBuiltInPrinter.supportSunmiPrinter(context)) SupportedBuiltInPrinter.SUNMI else null }
            val spda = async { if (SPDABuiltInPrinter.isSPDAPrinter) SupportedBuiltInPrinter.SPDA else null }

            // Awaiting in this order sets the priority to LC, then Sunmi, then SPDA, so LC wins
            // even if Sunmi finishes first. The Elvis chain stops at the first hit, but
            // withContext still waits for every started check to finish.
            lc.await() ?: sunmi.await() ?: spda.await()
        }
    }
}
