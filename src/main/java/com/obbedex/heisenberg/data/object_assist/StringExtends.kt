/*
 * Null-and-empty helpers for any receiver type, deciding by runtime type; only String, plus List
 * and Map in ifNotNullOrEmpty, get emptiness checks.
 */
package com.obbedex.heisenberg.data.object_assist

fun <R> R.ifNullOrEmpty(defaultValue: () -> R): R {
    return when {
        this == null -> {
            defaultValue()
        }

        // An empty List or Map is returned as is, not replaced.
        this is String && this.isEmpty() -> {
            defaultValue()
        }

        else -> this
    }
}

/**
 * Strips every whitespace run from a String; null and non-String values come back unchanged.
 */
fun <R> R.removeAllSpace(): R {
    return this?.let {
        if (it is String) {
            return it.replace("\\s+".toRegex(), "") as R
        }
        return it
    } ?: this
}

fun <R> R.ifNotNullOrEmpty(defaultValue: () -> R) {
    when {
        this == null -> {
        }

        this is String -> {
            if (this.isNotEmpty()) defaultValue()
        }

        this is List<*> -> {
            if (this.isNotEmpty()) defaultValue()
        }

        this is Map<*, *> -> {
            if (this.isNotEmpty()) defaultValue()
        }

        else -> {
            defaultValue()
        }
    }
}
