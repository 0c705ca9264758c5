package com.ixlanor.module_base.system.improve.value

/**
 * 创建内部元素值为String类型的ArrayList数组
 */
@Suppress("unused")
fun stringArrayListOf() = arrayListOf<String>()
