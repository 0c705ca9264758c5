/*
 * Unchecked cast of any value, including null, to the type T the caller expects.
 */
package com.obbedex.heisenberg.data.object_assist

inline fun <T> Any?.asThis(): T = this as T
