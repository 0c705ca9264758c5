/*
 * Pairs a navigation destination id with the fragment already loaded for it.
 */
package com.valvomex.developmentReady.constant

import com.ixlanor.module_components.fragment.HPBaseFragment

data class HasLoadFragmentWrapper(
    val destinationId: Int,
    val fragment: HPBaseFragment<*, *, *>
)
