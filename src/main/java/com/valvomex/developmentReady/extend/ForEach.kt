/*
 * Reading `continue` or `break` throws a shared exception that the forEachPro loops catch.
 */
package com.valvomex.developmentReady.extend

object ForEach{
    val `continue` : Unit get() = throw ContinueException
    val `break`: Unit get() = throw BreakException

    object BreakException : RuntimeException()
    object ContinueException : RuntimeException()
}
