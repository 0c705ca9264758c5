package com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode

/** A width x height grid of dots; true is a dark dot. */
class BitMatrix(val width: Int, val height: Int) {
    private val bits = BooleanArray(width * height)

    operator fun get(x: Int, y: Int): Boolean = bits[y * width + x]

    fun set(x: Int, y: Int) {
        bits[y * width + x] = true
    }

    fun setRegion(left: Int, top: Int, w: Int, h: Int) {
        for (y in top until top + h) for (x in left until left + w) set(x, y)
    }
}
