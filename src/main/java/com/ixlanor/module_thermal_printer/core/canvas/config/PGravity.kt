package com.ixlanor.module_thermal_printer.core.canvas.config

import android.view.Gravity

/**
 * Gravity abstraction layer to support RTL and LTR
 * */
enum class PGravity(val code: Int) {
    /**
     * START and END follow the layout direction, unlike LEFT and RIGHT.
     */
    START(Gravity.START),
    CENTER(Gravity.CENTER),
    END(Gravity.END)
}
