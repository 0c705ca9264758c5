/*
 * Exposes the list diff base for MultiItemEntity items, adding nothing.
 */
package com.ixlanor.module_ui.widgets.rv.diffs

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity

abstract class UserDiffCallback<T : MultiItemEntity> : UserDiffCallbackInner<T>()
