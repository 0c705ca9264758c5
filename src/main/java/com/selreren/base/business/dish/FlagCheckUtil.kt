/*
 * True when flag holds every mask bit; a zero mask requires flag zero.
 */
package com.selreren.base.business.dish

fun cloudCheckFlag(flag: Int, mask: Int): Boolean {
    return if (mask == 0) {
        flag == 0
    } else {
        mask and flag == mask
    }
}

@JvmName("cloudCheckFlagOf")
fun Int.cloudCheckFlag(mask: Int): Boolean = cloudCheckFlag(this, mask)
