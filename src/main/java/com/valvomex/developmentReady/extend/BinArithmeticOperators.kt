/*
 * Test, set or clear one bit of an Int. Example: 5.makePositionBecome0(2) gives 1.
 */
package com.valvomex.developmentReady.extend

fun Int.checkPositionIs1(position:Int) = this and (1 shl position)!=0

fun Int.makePositionBecome1(position:Int):Int {
    return this or (1 shl position)
}

fun Int.makePositionBecome0(position:Int):Int{
    return  this and (1 shl position).inv()
}
