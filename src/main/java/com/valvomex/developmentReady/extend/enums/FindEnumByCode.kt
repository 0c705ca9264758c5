package com.valvomex.developmentReady.extend.enums

/**
 * Matches constants by the value their getCode getter returns.
 */
inline fun <reified T : Enum<T>> findEnumByCode(code: Int): T {
    enumValues<T>().forEach {
        try {
            val methodGet = T::class.java.getDeclaredMethod("getCode")
            val value = methodGet.invoke(it)
            if (value == code) {
                return it

            }
        } catch (e: Exception) {
            // If reflection fails on a constant, the error is passed to the caller.
            throw e
        }
    }

    // Reached only when no constant's code equals code.
    throw NullPointerException("没有找到${code}这个枚举值,请检查")
}
