// Stand-in for the Sunmi printerx SDK style builders, written from the callers in
// module_thermal_printer.
package com.sunmi.printerx.style

class BitmapStyle private constructor() {
    companion object {
        @JvmStatic
        fun getStyle(): BitmapStyle = BitmapStyle()
    }
}

class LabelStyle private constructor() {
    internal var labelWidth = 0
    internal var labelHeight = 0
    internal var back = false
    internal var tear = false

    fun enableBack(enable: Boolean) = apply { back = enable }
    fun enableTear(enable: Boolean) = apply { tear = enable }
    fun setWidth(width: Int) = apply { labelWidth = width }
    fun setHeight(height: Int) = apply { labelHeight = height }

    companion object {
        @JvmStatic
        fun getStyle(): LabelStyle = LabelStyle()
    }
}
