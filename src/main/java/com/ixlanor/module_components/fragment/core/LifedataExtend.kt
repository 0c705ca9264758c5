/*
 * Lets a fragment register named LiveData callbacks, then post or read values by name. The entries
 * sit in one file-wide map, keyed by the fragment's toString followed by the name.
 */
package com.ixlanor.module_components.fragment.core

import androidx.lifecycle.MutableLiveData

import com.ixlanor.module_components.fragment.HPBaseFragment

/**
 *  Livedata显示关联
 */
private val map = HashMap<String, MutableLiveData<Any>>()

/**
 * 将指定名称与livedata观察的值关联回调
 */
fun <T> HPBaseFragment<*, *, *>.addLivedata(
    name: String,
    value: T.() -> Unit
){
    val data = MutableLiveData<T>()
    data.observe(this) {
        value.invoke(it)
    }
    map[this.toString() + name] = data as MutableLiveData<Any>
}

fun HPBaseFragment<*, *, *>.postLivedata(
    name: String,
    value: Any?,
) {
    // A name that addLivedata never registered for this fragment throws.
    val data = map[this.toString() + name]
        ?: throw Exception("未找到名为:${name} 的livedata,请检查")

    data.postValue(value)
}

fun <T> HPBaseFragment<*, *, *>.getLivedataValue(
    name: String,
): T {
    val data = map[this.toString() + name]
        ?: throw Exception("未找到名为:${name} 的livedata,请检查")

    // The cast is unchecked, and the value is null before the first post.
    return data.value as T
}
