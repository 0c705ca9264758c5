/*
 * Loop variants whose action reads ForEach.`continue` to skip to the next element or
 * ForEach.`break` to stop the loop. Other exceptions propagate.
 */
package com.valvomex.developmentReady.extend

inline fun <T> Iterable<T>.forEachPro(action: (ForEach,T) -> Unit) {
    for (element in this) {
        try {
            action(ForEach,element)
        }catch (e: ForEach.BreakException) {
            break
        } catch (e: ForEach.ContinueException) {
            // 跳过当前元素
        }
    }
}

inline fun <T> Iterable<T>.forEachIndexedPro(action: (ForEach,Int,T) -> Unit){
    var index = 0
    out@ for (element in this) {
        try {
            // index is incremented before the action runs, so it still advances for skipped
            // elements and matches each element's position.
            action(ForEach,index++, element)
        }catch (e : ForEach.BreakException) {
            break@out
        } catch (e: ForEach.ContinueException) {
            // 跳过当前元素
        }
    }
}
