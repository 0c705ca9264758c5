/*
 * Exposes System.identityHashCode, which ignores any overridden hashCode and gives 0 for null.
 */
package com.ixlanor.module_base.system.`object`

/**
 * 获取对象的地址哈希值
 */
@Suppress("unused")
val Any?.identityHash: Int get() = System.identityHashCode(this)

@JvmName("identityHashOf")
fun Any?.getIdentityHash(): Int = identityHash
