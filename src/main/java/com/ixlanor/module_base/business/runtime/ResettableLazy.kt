/*
 * Property delegate that computes its value on first read and caches it until reset; after a
 * reset, the next read recomputes it. Reads use double-checked locking over a volatile field, and
 * a private sentinel object marks the empty state.
 */
package com.ixlanor.module_base.business.runtime

import kotlin.reflect.KProperty

/**
 * 可重置的 Lazy 委托
 *
 * 重置后，初始化逻辑将在下次调用被调用
 */
class ResettableLazy<T : Any>(
    private val initializer: () -> T
) {

    @Volatile
    private var _value: Any = UNINITIALIZED

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val current = _value
        // Fast path: once cached, the value is returned without taking the lock.
        if (current !== UNINITIALIZED) {
            return current as T
        }

        return synchronized(this) {
            val currentSync = _value
            if (currentSync !== UNINITIALIZED) {
                currentSync as T
            } else {
                initializer().also { _value = it }
            }
        }
    }

    fun reset() {
        _value = UNINITIALIZED
    }

    // 使用独立对象表示未初始化状态
    private object UNINITIALIZED

}
