/*
 * Two-value state marker with constants LEGAL and ILEGAL.
 */
package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily.helper

enum class SSVState {
    LEGAL,
    ILEGAL
}
