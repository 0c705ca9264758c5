/*
 * Wraps MMKV key-value storage in one object and picks the MMKV encode or decode overload from the
 * runtime type of the value or default passed in. Every call goes through the mmkv property, which
 * falls back to a lazily created default instance unless initNow has already set one. Values that
 * match none of the typed branches are stored as Gson JSON strings. They are read back by parsing
 * that string into the default's class or a reified type. Branches are tested top to bottom, so
 * their order decides which overload a value gets.
 */
package com.ixlanor.storage

import android.content.Context
import android.os.Parcelable
import com.ixlanor.bridge.BridgeApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object SavePool {
    /**
     * Assigning null here does not disable storage: the next read sees the null field and swaps in
     * the lazy default instance.
     */
    var mmkv: MMKV? = null
        get() {
            if (field == null) {
                field = mmkvDefault
            }
            return field
        }

    /**
     * 默认键值对储存体
     */
    private val mmkvDefault: MMKV? by lazy {
        // MMKV must be initialized before defaultMMKV is requested, so these two calls cannot be
        // swapped.
        MMKV.initialize(BridgeApplication.application)
        MMKV.defaultMMKV()
    }

    /**
     * 程序启动的时候可调用此方法进行初始化，也可以不加
     */
    fun initNow(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.defaultMMKV()
    }

    fun putStringHashSet(key: String, save: HashSet<String>) {
        mmkv?.encode(key, save)
    }

    fun getStringHashSet(key: String, defaultObject: HashSet<String>): HashSet<String> {
        return mmkv?.decodeStringSet(key, defaultObject) as HashSet<String>
    }

    fun put(key: String, save: Any?) {
        encode(key, save)
    }

    private fun encode(key: String, save: Any?): Boolean {
        // A null value lands in the String branch, so put(key, null) writes through the String
        // overload.
        if (save == null || save is String) {
            return mmkv!!.encode(key, save as String?)
        } else if (save is Int) {
            return mmkv!!.encode(key, save)
        } else if (save is kotlin.Boolean) {
            return mmkv!!.encode(key, save)
        } else if (save is Float) {
            return mmkv!!.encode(key, save)
        } else if (save is Long) {
            return mmkv!!.encode(key, save)
        } else if (save is Double) {
            return mmkv!!.encode(key, save)
        } else if (save is Set<*>) {
            // The cast is unchecked at runtime, so callers must pass only String elements for this
            // overload to hold.
            return mmkv!!.encode(key, save as Set<String>)
        } else if (save is Parcelable || save == null) {
            return mmkv!!.encode(key, save as Parcelable?)
        } else if (save is ByteArray || save == null) {
            return mmkv!!.encode(key, save as ByteArray?)
        }
        // Anything else, such as a plain data class, is written as its JSON text. get, getObject
        // and getArrayList read it back by parsing that text.
        return mmkv!!.encode(key, Gson().toJson(save))
    }

    fun remove(key: String) {
        mmkv?.remove(key)
    }

    /**
     * The default chooses the branch: get("count", 0) reads an Int, and get("name", "x") reads a
     * String.
     */
    fun <T> get(key: String, defaultObject: T): T = decode(key, defaultObject) as T

    /**
     * The checks mirror encode's order, so a value must be read back with a default of the same
     * type it was written with.
     */
    private fun <T> decode(key: String, defaultObject: T): T? {
        if (defaultObject == null || defaultObject is String) {
            return mmkv!!.decodeString(key, defaultObject as String?) as T?
        } else if (defaultObject is Int) {
            return (mmkv!!.decodeInt(key, defaultObject) as T?)
        } else if (defaultObject is kotlin.Boolean) {
            return (mmkv!!.decodeBool(key, defaultObject) as T?)
        } else if (defaultObject is Float) {
            return (mmkv!!.decodeFloat(key, defaultObject) as T?)
        } else if (defaultObject is Long) {
            return (mmkv!!.decodeLong(key, defaultObject) as T?)
        } else if (defaultObject is Double) {
            return (mmkv!!.decodeDouble(key, defaultObject) as T?)
        } else if ((defaultObject is Set<*>)
            && defaultObject.all { it is String }
        ) {
            return mmkv!!.decodeStringSet(key, defaultObject as MutableSet<String>?) as T?
        } else if (defaultObject is Parcelable || defaultObject == null) {
            return (mmkv!!.decodeParcelable(key, (defaultObject as Parcelable)::class.java as Class<Parcelable>, defaultObject as Parcelable?) as T?)
        } else if (defaultObject is ByteArray) {
            return (mmkv!!.decodeBytes(key, (defaultObject as ByteArray?)!!) as T?)
        }
        if (defaultObject is ArrayList<*>) {
            return null
        }
        // A missing key decodes to "", which Gson parses to null, so the default is returned
        // instead.
        val result = mmkv!!.decodeString(key, "")
        // For a stored JSON object, fromJson rebuilds it as the default's runtime class. Generic
        // parameters of that class are not kept.
        return Gson().fromJson(result, defaultObject!!::class.java) ?: defaultObject
    }

    /**
     * 默认类型的读取，使用默认的储存工具
     */
    inline fun <reified T> getNullable(key: String, defaultObject: T): T? {
        // The branch is chosen from the reified T rather than the value. Primitives are compared
        // against their boxed classes, because T::class.java for Int is java.lang.Integer.
        if (T::class.java == String ::class.java) {
            return mmkv!!.decodeString(key, defaultObject as String?) as T?
        } else if (Int::class.javaObjectType == T::class.java) {
            return (mmkv!!.decodeInt(key, defaultObject as Int) as T?)
        } else if (Boolean::class.javaObjectType == T::class.java) {
            return (mmkv!!.decodeBool(key, defaultObject as Boolean) as T?)
        } else if (Float::class.javaObjectType == T::class.java) {
            return (mmkv!!.decodeFloat(key, defaultObject as Float) as T?)
        }else if (Long::class.javaObjectType == T::class.java) {
            return (mmkv!!.decodeLong(key, defaultObject as Long) as T?)
        } else if (Double::class.javaObjectType == T::class.java) {
            return (mmkv!!.decodeDouble(key, defaultObject as Double) as T?)
        } else if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            return (mmkv!!.decodeParcelable(key, T::class.java as Class<Parcelable>, defaultObject as Parcelable?) as T?)
        } else if (ByteArray::class.java.isAssignableFrom(T::class.java)) {
            return (mmkv!!.decodeBytes(key, defaultObject as ByteArray?) as T?)
        }
        if (defaultObject is ArrayList<*>
            || ArrayList::class.java.isAssignableFrom(T::class.java)) {
            return null
        } else if (((defaultObject is Set<*>)
            && defaultObject.all { it is String
            }) || Set::class.java.isAssignableFrom(T::class.java)) {
            return mmkv!!.decodeStringSet(key, defaultObject as Set<String>) as T?
        }
        val result = mmkv!!.decodeString(key, "")
        return Gson().fromJson(result, (defaultObject as Any)::class.java) as T?
    }
    /**
     * 读取字符串
     */
    fun <T : String?> getString(key: String, defaultObject: T? = null): T? {
        return mmkv!!.decodeString(key, defaultObject) as T?
    }
    /**
     * 默认类型的储存，使用默认的储存工具
     */
    fun saveString(key: String, save: String?) {
        mmkv!!.encode(key, save)
    }

    /**
     * 读取列表，没有时返回空列表
     */
    inline fun <reified T> getArrayList(key: String): ArrayList<T> {
        val result = mmkv?.decodeString(key, "")
        // The anonymous TypeToken subclass captures the reified T, so Gson builds elements of that
        // type instead of generic maps.
        val type = object : TypeToken<ArrayList<T>?>() {}.type
        val r = GsonBuilder().create().fromJson<ArrayList<T>>(result, type)
        // A missing key reads as "", which Gson parses to null, so the caller gets a new empty
        // list.
        return r ?: ArrayList()
    }
    inline fun <reified T> getDefaultDao(): T {
        return T::class.java.getObject() as T
    }

    /**
     * 读取某一个类型的对象，没有时返回默认对象
     */
    inline fun <reified T> getObject(key: String): T {
        val result = mmkv?.decodeString(key, "")
        // The TypeToken keeps T's full generic type, including type arguments, for Gson.
        val type = object : TypeToken<T?>() {}.type
        // When nothing is stored, this falls back to getObject with T's class, then to a new T.
        return GsonBuilder().create().fromJson<T>(result, type) ?: (T::class.java.getObject() ?: T::class.java.newInstance()) as T
    }
}
