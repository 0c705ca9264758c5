/*
 * Common root for printable blocks. Every element is a white, horizontal, centered LinearLayout
 * built on the shared PConstant.context, and each subclass adds its child views in startAssembly.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant

/**
 * Base class for all elements in the printer paper.
 *
 */

abstract class BaseElement() : LinearLayout(PConstant.context) {

    init {
        setBackgroundColor(Color.WHITE)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    internal abstract fun startAssembly()
}
