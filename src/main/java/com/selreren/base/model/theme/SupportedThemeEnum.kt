/*
 * Lists themes, each tied to a fixed integer code.
 */
package com.selreren.base.model.theme

enum class SupportedThemeEnum (val code: Int) {
    NORMAL(0),
    DARK(100),
    SPT(101),
    TOTEM_TANSTREET(102)
}
