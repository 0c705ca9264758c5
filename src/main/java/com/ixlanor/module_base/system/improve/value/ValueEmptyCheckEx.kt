/*
 * Null-or-empty checks plus scoped callbacks for collections, char sequences and numbers. Each
 * letNotNullOrEmpty overload runs its block only when the receiver passes its check, and hands the
 * receiver to the block as non-null.
 */
package com.ixlanor.module_base.system.improve.value

/**
 * 判断不为null或者空
 */
@Suppress("unused")
fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean {
    return this.isNullOrEmpty().not()
}

/**
 * 判断不为null或者空
 */
@Suppress("unused")
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return this.isNullOrEmpty().not()
}

/**
 * 有时候明明我知道这玩意不可能为null,但是奈何Kotlin要求我非要加null检测,所以给它加一个填补
 *
 * 注意：这个是用于数值类型，只判断是否为null
 */
@Suppress("unused")
inline fun <N : Number?> N?.letNotNullOrEmpty(block: (N) -> Unit) {
    // Numbers have no emptiness, so zero still runs the block.
    if (this != null) {
        block(this)
    }
}

/**
 * 有时候明明我知道这玩意不可能为null,但是奈何Kotlin要求我非要加null检测,所以给它加一个填补
 */
@Suppress("unused")
inline fun <CS : CharSequence?> CS?.letNotNullOrEmpty(block: (CS) -> Unit) {
    // Null and zero-length sequences both skip the block.
    if (this != null && this.isNotEmpty()) {
        block(this)
    }
}

/**
 * 有时候明明我知道这玩意不可能为null,但是奈何Kotlin要求我非要加null检测,所以给它加一个填补
 */
@Suppress("unused")
inline fun <T : Collection<*>?> T?.letNotNullOrEmpty(block: (T) -> Unit) {
    // An empty collection skips the block, just like null does.
    if (this != null && this.isNotEmpty()) {
        block(this)
    }
}
