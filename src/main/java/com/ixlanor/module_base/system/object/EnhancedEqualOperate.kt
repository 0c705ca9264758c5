package com.ixlanor.module_base.system.`object`

/**
 * 判断是否与给定参数中的任意一个相等（equals）
 *
 * 简单的实现了一个EnhancedWhen的基础设施，提供了创建/调用判断链的方式
 * @param others 比较目标
 *
 * @return 只要和给定的参数中任意一个相等，返回值为True，否则为False
 */
fun <T> T?.sameAs(vararg others: T?): Boolean {
    others.forEach {
        // Because this uses ==, a null receiver matches a null argument. An empty argument list
        // gives false.
        if (it == this) {
            return true
        }
    }

    return false
}

/**
 * 判断引用是否是类的实例，相当于 instanceof
 *
 * 简单的实现了一个EnhancedWhen的基础设施，提供了创建/调用判断链的方式
 * @param others 比较目标
 *
 * @return 如果参数里面包含对应的类的实例则为真
 */
fun Any?.isAs(vararg others: Class<*>): Boolean {
    others.forEach {
        // isInstance is false for null, so a null receiver always gives false.
        if (it.isInstance(this)) {
            return true
        }
    }

    return false
}

/**
 * Infix form over an array: x sameAs arrayOf(a, b).
 */
@JvmName("sameAsArray")
infix fun <T> T?.sameAs(others: Array<out T?>): Boolean = sameAs(*others)
