/*
 * Pairs a request key with the callback that receives the key and the result bundle.
 */
package com.ixlanor.module_components.fragment.model

import android.os.Bundle

data class NavigationResultBean(
    val requestKey: String,
    val result: (requestKey: String, bundle: Bundle) -> Unit
)
