/*
 * Extension functions on HPBaseFragment read values by key from the fragment's arguments Bundle.
 * Each non-null variant throws NullPointerException, naming the fragment class and key, when the
 * read gives null; each Nullable variant returns null instead. The Parcelable and Serializable
 * readers are inline with reified T, so they can pass T::class.java to the typed Bundle getters on
 * API 33 and later.
 */
package com.ixlanor.module_components.fragment.argument_data

import android.os.Build
import android.os.Parcelable
import com.ixlanor.module_components.fragment.HPBaseFragment
import java.io.Serializable

fun HPBaseFragment<*, *, *>.getArgumentStringData(key: String): String {
    return arguments?.getString(key) ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

fun HPBaseFragment<*, *, *>.getArgumentStringDataNullable(key: String): String? {
    return arguments?.getString(key)
}

fun HPBaseFragment<*, *, *>.getArgumentDoubleData(key: String): Double {
    // Bundle.getDouble returns 0.0 for a missing key, so this throws only when arguments itself is
    // null; the Int and Boolean readers below behave the same way.
    return arguments?.getDouble(key) ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

fun HPBaseFragment<*, *, *>.getArgumentDoubleDataNullable(key: String): Double? {
    // Returns null only when there are no arguments; a missing key still gives 0.0.
    return arguments?.getDouble(key)
}

fun HPBaseFragment<*, *, *>.getArgumentIntData(key: String): Int {
    return arguments?.getInt(key) ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

fun HPBaseFragment<*, *, *>.getArgumentBooleanData(key: String): Boolean {
    return arguments?.getBoolean(key) ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

fun HPBaseFragment<*, *, *>.getArgumentBooleanDataNullable(key: String): Boolean? {
    // Reading the raw value and checking its type gives null, not false, for a missing key or a
    // non-Boolean value.
    val data = arguments?.get(key)
    return if (data is Boolean) {
        data
    } else {
        null
    }
}

/**
 *
 * @receiver HPBaseFragment<*, *, *>
 * @param key String
 * @return T?
 */
inline fun <reified T : Parcelable> HPBaseFragment<*, *, *>.getArgumentParcelableDataNullable(key: String): T? {
    // API 33 added the typed getParcelable(key, Class); older levels use the untyped call, with T
    // inferred from the return type.
    return if (Build.VERSION.SDK_INT >= 33) {
        arguments?.getParcelable(key, T::class.java)
    } else {
        arguments?.getParcelable(key)
    }
}

/**
 * reified(具体化)
 * 可见范围 inline函数的参数可见
 * @receiver HPBaseFragment<*, *, *>
 * @param key String
 * @return T
 */
inline fun <reified T : Parcelable> HPBaseFragment<*, *, *>.getArgumentParcelableData(key: String): T {
    val data: T?
    if (Build.VERSION.SDK_INT >= 33) {
        data = arguments?.getParcelable(key, T::class.java)
    } else {
        data = arguments?.getParcelable(key)
    }
    return data ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

inline fun <reified T : Serializable> HPBaseFragment<*, *, *>.getArgumentSerializableData(key: String): T {
    val data: Serializable?
    if (Build.VERSION.SDK_INT >= 33) {
        data = arguments?.getSerializable(key, T::class.java)
    } else {
        data = arguments?.getSerializable(key)
    }
    // Because T is reified this cast is checked, so below API 33 a value of another Serializable
    // type throws ClassCastException here.
    return (data ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")) as T
}

inline fun <reified T : Serializable> HPBaseFragment<*, *, *>.getArgumentSerializableDataNullable(key: String): T? {
    return (if (Build.VERSION.SDK_INT >= 33) {
        arguments?.getSerializable(key, T::class.java)
    } else {
        arguments?.getSerializable(key)
    }) as T?
}

fun <T : Any> HPBaseFragment<*, *, *>.getArgumentAnyData(key: String): T {
    val data = arguments?.get(key)
    // T is not reified, so this cast is unchecked; a value of the wrong type passes here and fails
    // only where the caller uses it as T.
    return data as T? ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

fun <T : Any> HPBaseFragment<*, *, *>.getArgumentAnyDataNullable(key: String): T? {
    return arguments?.get(key) as T?
}

fun HPBaseFragment<*, *, *>.getArgumentStringArrayListData(key: String): ArrayList<String> {
    val data = arguments?.getStringArrayList(key)
    return data ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}

fun HPBaseFragment<*, *, *>.getArgumentIntArrayListData(key: String): ArrayList<Int> {
    val data = arguments?.getIntegerArrayList(key)
    return data ?: throw NullPointerException("${this::class.simpleName}获取argument数据失败,key=${key}")
}
