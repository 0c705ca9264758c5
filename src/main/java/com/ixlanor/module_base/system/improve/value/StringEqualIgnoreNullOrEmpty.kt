/*
 * Compares strings, treating null and empty as equal; otherwise uses plain equality.
 */
package com.ixlanor.module_base.system.improve.value

/**
 * 判断两个String是否相同（Null 和 空字符串被视为相同）
 */
@Suppress("unused")
fun String?.easyEquals(other: String?): Boolean {
    if (this.isNullOrEmpty()) {
        if (other.isNullOrEmpty()) {
            return true
        }
    }

    // Object.equals
    return this == other
}
