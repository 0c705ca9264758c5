/*
 * Helpers that create a ResettableLazy and reach it through a property reference, with reflection
 * making the delegate readable.
 */
@file:JvmName("ResettableLazyKt")

package com.ixlanor.module_base.business.runtime

import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

// 创建可重置的 Lazy 委托
inline fun <T : Any> resettableLazy(noinline initializer: () -> T): ResettableLazy<T> {
    return ResettableLazy(initializer)
}

// 扩展函数：获取属性的可重置委托
inline fun <reified T : Any> KProperty0<T>.getResettableDelegate(): ResettableLazy<T> {
    isAccessible = true
    // Throws if the property's delegate is not a ResettableLazy.
    return this.getDelegate() as ResettableLazy<T>
}

// 重置属性（触发委托的 reset）
fun <T : Any> resettable(prop: KProperty0<T>) {
    prop.isAccessible = true
    val delegate = prop.getDelegate()
    // Any other delegate type maps to null, so the reset below is skipped without error.
    val deleg = when (delegate) {
        is ResettableLazy<*> -> delegate
        else -> null
    }
    deleg?.reset()
}
