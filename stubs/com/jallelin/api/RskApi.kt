// Stand-in for com.jallelin.api.RskApi, the handheld (SPDA) device's system API, written from the
// caller SPDABuiltInPrinter. GetDevice() reports the device type (system property
// "printer.spda.devtype", default 0: the printer sits on /dev/ttyMSM2).
package com.jallelin.api

object RskApi {
    @JvmStatic
    fun GetDevice(): Int = System.getProperty("printer.spda.devtype")?.toIntOrNull() ?: 0
}
