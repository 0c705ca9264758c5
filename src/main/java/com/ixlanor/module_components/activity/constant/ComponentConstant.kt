/*
 * Exposes the SYS_SIZE value as a property backed by the SavePool store; it reads null when
 * nothing has been saved.
 */
package com.ixlanor.module_components.activity.constant

import com.ixlanor.storage.SavePool

object ComponentConstant {
    private const val SYS_SIZE = "SYS_SIZE"
    var sysSize: String?
        get() =
            SavePool.getString(SYS_SIZE, null)
        set(value) {
            SavePool.put(this.SYS_SIZE, value)
        }
}
