/*
 * Returns the rowSize-wide chunk that holds index, or an empty list if index is out of range;
 * index 7 with rowSize 3 gives elements 6 up to 9, clipped to size.
 */
package com.obbedex.heisenberg.data.object_assist

import kotlin.math.min

fun <T> List<T>.getRow(index: Int, rowSize: Int): List<T> {
    return if (index in indices) {
        val offset = index / rowSize * rowSize
        subList(offset, min(offset + rowSize, size))
    } else {
        emptyList()
    }
}
