/*
 * Extends TPCustomDataAbs with a suspend transportData override that performs no work.
 */
package com.ixlanor.module_thermal_printer.core.func

import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs

class OpenMoneyBox : TPCustomDataAbs() {
    override suspend fun transportData() {}
}
