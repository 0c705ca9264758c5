/*
 * Declares four content kinds as plain enum constants without fields or behaviour.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX

enum class Type {
    TEXT,
    LIST,
    RECYCLEVIEW,
    CUSTOMERVIEW
}
