package com.ixlanor.module_base.system.improve.value

/**
 * 创建键值对都是String类型的HashMap
 */
@Suppress("unused")
fun stringHashMapOf() = hashMapOf<String, String>()

/**
 * 创建键为String，值为Any的HashMap数组
 */
@Suppress("unused")
fun anyHashMapOf() = hashMapOf<String, Any>()
