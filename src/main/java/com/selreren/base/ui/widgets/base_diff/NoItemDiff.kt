/*
 * Re-exports the ui module's NoItemDiff under this package's name.
 */
package com.selreren.base.ui.widgets.base_diff

typealias NoItemDiff<T> = com.ixlanor.module_ui.widgets.rv.diffs.NoItemDiff<T>
