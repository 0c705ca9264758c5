/*
 * Trims a nullable string, returning null or empty input unchanged.
 */
package com.valvomex.developmentReady.module.system.function_layer.basic.ability_improve.android.base_data.string

fun String?.trimNullable(): String? {
    return takeUnless {
        isNullOrEmpty()
    }?.trim() ?: this
}
