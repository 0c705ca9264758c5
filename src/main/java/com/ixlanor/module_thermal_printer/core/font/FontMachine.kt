/*
 * Builds bold and regular typefaces from font files in the app's assets folder; asset paths are
 * case-sensitive, so both names must match exactly.
 */
package com.ixlanor.module_thermal_printer.core.font

import android.content.Context
import android.graphics.Typeface

object FontMachine {
    fun getBold(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/Arial_bold.ttf")
    }

    fun getRegular(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/Arial_regular.TTF")
    }
}
