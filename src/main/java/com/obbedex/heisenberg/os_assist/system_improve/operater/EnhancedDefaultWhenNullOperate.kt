/*
 * Extensions that fall back to a default when the receiver is null; nullOrEmptyAs also falls back
 * when the receiver is an empty CharSequence.
 */
package com.obbedex.heisenberg.os_assist.system_improve.operater

/**
 *当T为空或者T为无值时使用默认值
 * 否则使用T
 */
fun <T> T?.nullOrEmptyAs(defaultValue: T?): T? =
    if ((this == null) || this is CharSequence && this.isEmpty()) {
        defaultValue
    } else {
        // The receiver is known to be non-null here, so nullAs simply returns it.
        this.nullAs(defaultValue)
    }

/**
 * 如果T为空，不使用T，使用可空的默认值
 * 否则使用T
 */
fun <T> T?.nullAs(defaultValue: T?): T? =
    if (this == null) {
        defaultValue
    } else {
        this
    }
