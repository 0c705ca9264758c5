/*
 * The three display states the loading helpers pass to the builder.
 */
package com.ixlanor.module_loading

/**
 * Loading类型
 */

enum class LoadingType {
    NORMAL, SUCCESS, FAIL
}
