/*
 * Exposes a read-only Int callback whose default does nothing.
 */
package com.valvomex.developmentReady.network

class NetGoMap{

    val map:(i:Int)->Unit={}
}
