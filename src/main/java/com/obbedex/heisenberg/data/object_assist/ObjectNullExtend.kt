/*
 * Chainable null handling: checkNull wraps a value in ObjectNullOption, and each step tests or
 * replaces that wrapper's mutable value, then returns the same wrapper so further steps see any
 * replacement.
 */
package com.obbedex.heisenberg.data.object_assist

inline fun <T> T.checkNull(): ObjectNullOption<T> {
    return ObjectNullOption(this)
}

inline fun <T> ObjectNullOption<T>.ifNull(block: () -> Unit): ObjectNullOption<T> {
    if (value == null) block()
    return this
}

inline fun <T> ObjectNullOption<T>.ifNotNull(block: (T?) -> Unit): ObjectNullOption<T> {
    value?.let { block.invoke(it) }
    return this
}

inline fun <T> ObjectNullOption<T>.ifNullReturn(block: () -> T): ObjectNullOption<T> {
    // Only here and in ifNotNullReturn is the wrapped value overwritten.
    if (value == null) value = block()
    return this
}

inline fun <T> ObjectNullOption<T>.ifNotNullReturn(block: () -> T): ObjectNullOption<T> {
    if (value != null) value = block()
    return this
}

/**
 * 你知道你在做什么
 */
inline fun <T> ObjectNullOption<T>.value(): T {
    // Throws NullPointerException if the wrapped value is still null.
    return  value!!
}
