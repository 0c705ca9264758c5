/*
 * Internal kinds of dialog content, from plain text and lists to custom views and whole dialogs.
 */
package com.ixlanor.module_dialog

internal enum class Type {
    TEXT,
    LIST,
    RECYCLEVIEW,
    NORMAL_RECYCLEVIEW,
    CUSTOMERVIEW,
    DIALOG
}
