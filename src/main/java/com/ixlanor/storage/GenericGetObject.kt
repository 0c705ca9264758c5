package com.ixlanor.storage

import java.lang.reflect.ParameterizedType

/**
 * 获取泛型实体
 * 该泛型Class一定要加继承，并解析出继承的泛型对象。
 * 即继承者一定是泛型继承，继承到的继承内一定要是泛型
 * 如：
 * 实体 A 断定的返回实体 RESP 可以这么写
 * class A: AC<RESP>()
 * 而非 RESP
 * RESP has to be A or a subclass of A, as the result is typed A; any other RESP gives null.
 *
 * HACK  可以做出改良，改良为有 继承内的 第一个泛型对象 解析以后，就尝试继续解析第一个对象的泛型对象。
 *      直到第一个对象没有泛型对象为止，获得解析出的所有对象。这个通用功能，单独写到一个方法。
 */
fun <T> Class<T>.getObject(): T? {
    // Only the direct superclass is read; class A : AC<RESP>() yields a new RESP from its no-arg
    // constructor when a RESP is an A (as in class A : AC<A>()), since it is returned as an A.
    val superclass = this.genericSuperclass
    if (superclass is ParameterizedType) {
        val types = superclass.actualTypeArguments
        if (types.isNotEmpty() && this.isAssignableFrom(types[0] as Class<*>)) {
            // The first type argument must be a plain class, not a parameterized one.
            return (types[0] as Class<*>).newInstance() as T
        }
    }
    return try {
        throw ClassCastException("类型转换异常")
    } catch (e: ClassCastException) {
        null
    }
}

@JvmName("getObjectOf")
fun <T> getObject(clazz: Class<T>): T? = clazz.getObject()
