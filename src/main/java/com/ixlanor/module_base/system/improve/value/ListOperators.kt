/*
 * Compares two collections pair by pair in iteration order with a caller-supplied predicate,
 * treating null and empty as equal.
 */
package com.ixlanor.module_base.system.improve.value

/**
 * List 间比较
 *
 * @param list 待比较的集合
 * @param compare 比较器
 *
 * @return 比较结果，只有都为null或空、或者都完全相同才会返回true
 */
@Suppress("unused")
fun <T> Collection<T>?.equalsByFeature(list: Collection<T>?, compare: (T, T) -> Boolean): Boolean {
    if ((this.isNullOrEmpty()).and(list.isNullOrEmpty())) {
        return true
    }

    if (this.isNotNullOrEmpty().and(list.isNotNullOrEmpty()) && this!!.size == list!!.size) {
        // The result is true only when compare accepts every zipped pair. For sets, the outcome
        // depends on their iteration order.
        return this.zip(list).takeIf { it.isNotEmpty() }?.none {
            compare(it.first, it.second) == false
        } ?: true
    }

    return false
}
