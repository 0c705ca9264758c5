/*
 * Device categories with fixed integer codes; looking up a null or unknown code yields null.
 */
package com.ixlanor.module_system.attr.device

enum class EnumDeviceType(val code: Int) {
    PHONE(0),
    PAD(1),
    TV(2);

    companion object {
        fun getDeviceTypeByCode(code: Int?): EnumDeviceType? {
            return entries.find { code != null && it.code == code }
        }
    }
}
