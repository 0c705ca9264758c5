/*
 * Builds a conditional-value chain. check wraps the flag, ifTrue or ifFalse stores the matching
 * block's result in target, and value reads it.
 */
package com.ixlanor.module_base.system.`object`

/**
 * 为一个布尔值的判断值的类型设置一个泛型，用于返回
 */
@Suppress("unused")
fun <T> Boolean.check(): BooleanValueOption<T> {
    return BooleanValueOption(this)
}

/**
 * 当该布尔值为True的时候执行
 */
@Suppress("unused")
inline infix fun <T> BooleanValueOption<T>.ifTrue(crossinline block: () -> T): BooleanValueOption<T> {
    // Only the branch matching the flag runs. A repeated matching call overwrites the earlier
    // result.
    if (this.value) {
        target = block()
    }
    return this
}

/**
 * 当该布尔值为False的时候执行
 */
@Suppress("unused")
inline infix fun <T> BooleanValueOption<T>.ifFalse(crossinline block: () -> T): BooleanValueOption<T> {
    if (!this.value) {
        target = block()
    }
    return this
}

/**
 * 取出 ifTrue/ifFalse 得到的结果值，未设置时抛出空指针
 */
@Suppress("unused")
fun <T> BooleanValueOption<T>.value(): T {
    // Throws if no branch matched the flag, or if the chosen block returned null.
    return this.target!!
}
