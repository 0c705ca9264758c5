/*
 * Holds an ordered element list for subclasses to send; transformData by default offers no
 * converted form.
 */
package com.ixlanor.module_thermal_printer.source

import com.ixlanor.module_thermal_printer.core.canvas.element.BaseElement

abstract class TPCustomDataAbs {
    val data = arrayListOf<BaseElement>()

    abstract suspend fun transportData()

    /**
     * 业务层将自定义数据转换为其他可传输数据
     */
    open suspend fun transformData(): TPCustomDataAbs? {
       return null
    }
}
