package com.ixlanor.module_base.system.`object`

/**
 * 获取对象的地址哈希值
 */
@Suppress("unused")
val Any?.addresssss: Int get() = System.identityHashCode(this)

@JvmName("addresssssOf")
fun Any?.getAddresssss(): Int = addresssss
