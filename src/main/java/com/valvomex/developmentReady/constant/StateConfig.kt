/*
 * Holds the RESULT_EMPTY status code as a shared compile-time constant.
 */
package com.valvomex.developmentReady.constant

object StateConfig {
    const val RESULT_EMPTY = 10001
}
