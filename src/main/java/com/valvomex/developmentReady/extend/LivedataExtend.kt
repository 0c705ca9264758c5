/*
 * Each helper edits the list in place and then reassigns it, so observers fire even though the
 * reference is unchanged. Setting value must happen on the main thread.
 */
package com.valvomex.developmentReady.extend

import androidx.lifecycle.MutableLiveData

fun <D : Any?> MutableLiveData<ArrayList<D>>.addItem(item: D) {
    val itemList: ArrayList<D>? = value
    itemList?.add(item)
    value = itemList
}

fun <D : Any?> MutableLiveData<ArrayList<D>>.deleteItem(item: D) {
    val itemList: ArrayList<D>? = value
    itemList?.remove(item)
    value = itemList
}

fun <D : Any?> MutableLiveData<ArrayList<D>>.clearAll(){
    val itemList: ArrayList<D>? = value
    itemList?.clear()
    value = itemList
}

fun <D : Any?> MutableLiveData<ArrayList<D>>.valueChange(item : D) {
    val itemList: ArrayList<D>? = value
    itemList?.let { list -> val index = list.indexOf(item); if (index >= 0) list[index] = item }
    value = itemList
}

fun<T> MutableLiveData<T>.postValueExcludeSame(newValue: T){
    // Equal values are skipped, so observers are not notified again for the same value.
    if(value!= newValue) {
        value = newValue
    }
}
