/*
 * Internal choices for which parts a dialog shows: title, operate bar, both or neither.
 */
package com.ixlanor.module_dialog.data

internal enum class ShowType {
    HAS_TITLE,
    HAS_OPERATE,
    HAS_TITLE_AND_OPERATE,
    HAS_NOTHING
}
