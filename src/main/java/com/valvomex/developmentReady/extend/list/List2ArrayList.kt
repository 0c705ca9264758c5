/*
 * Copies a collection into a new ArrayList, keeping iteration order.
 */
package com.valvomex.developmentReady.extend.list

fun <T> Collection<T>.toArrayList() : ArrayList<T> {
   return ArrayList(this)
}
