/*
 * Lets chained setup run a receiver block only when a flag is true; otherwise the receiver passes
 * through unchanged.
 */
package com.obbedex.heisenberg.os_assist.system_improve.satisfier

import androidx.annotation.UiThread

/**
 *所有使该效果生效的满足条件块，均以该状态表明
 * 这是一个包函委托开关的东西，具体的释义交给它的参数传递
 */
@UiThread
inline fun <T> T.addBlockIf(value: Boolean, block: T.() -> Unit): T {
    if (!value) return this

    // apply returns the receiver, so the block's own result is ignored.
    return apply(block)
}

@UiThread
inline fun <T> T.addBlockWithResultIf(value: Boolean, block: T.() -> T): T {
    return if (value) {
        // Unlike addBlockIf, the block's return value replaces the receiver.
        block.invoke(this)
    } else {
        this
    }
}
