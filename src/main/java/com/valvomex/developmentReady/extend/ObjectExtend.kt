/*
 * Three deep-copy helpers build an object graph that shares no references with the source. One
 * writes the receiver to an in-memory byte array with Java serialization and reads it back. The
 * other two turn it into a Gson JSON string and parse it again, either as the receiver's own type
 * or as a type the caller chooses. Each one catches any exception, prints its stack trace and
 * returns null instead of throwing.
 */
package com.valvomex.developmentReady.extend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 利用序列化实现不重复引用同一个对象，类中（包括类中的类）必须实现Serializable,否则会报NotSerializableException
 */
inline fun <reified T> T.deepCopyWithSerializable(): T? {

    var bis: ObjectInputStream? = null
    var newObj : T?=null

    try {
        val bos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(bos)
        oos.writeObject(this)
        oos.close()

        val bais = ByteArrayInputStream(bos.toByteArray())
        bis = ObjectInputStream(bais)
        newObj = bis.readObject() as T
    }catch (e:Exception){
        e.printStackTrace()
        return newObj
    }
    try {
        bis?.close()
    }catch (e:Exception){
        e.printStackTrace()
    }
    return newObj
}

/**
 *  此方法和deepCopyToAnotherObj基本一致。
 *  照顾使用习惯，内部返回类型为T
 */
inline fun <reified T> T.deepCopyWithGson():T?{

    val gson = Gson()

    if (this is Collection<*>){
        try {
            val json = gson.toJson(this)
            // T is reified, so this TypeToken captures the full generic type, such as List<User>,
            // and Gson rebuilds the elements as that class rather than as generic maps.
            val type = object : TypeToken<T>() {
            }.type
            return gson.fromJson(json,type )
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }else{
        try {
            val json = gson.toJson(this)
            // Non-collections are parsed by their raw class, so any generic arguments of T are not
            // used here.
            return gson.fromJson(json, T::class.java)
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }
}


/**
 * 简单粗暴的利用gson，将对象字符串化，再反向解析成对象,这样新的对象和原来的对象是完全没有任何关系的。
 * 状况：T对象如果类里面存在类型为T的对象，则无法拷贝成功,因为gson处理不了。
 *
 * 本方法是拷贝一个T模板样式的newT的深copy
 * 如果需要拷贝mHomeService this类型是 SaleHomeService？类型的话，则无法生成对象。
 * a? 是一个Any? 不是SaleHomeService？
 *
 */
inline fun <reified T> Any.deepCopyToAnotherObj():T?{

    val gson = Gson()

    if (this is Collection<*>){
        try {
            val json = gson.toJson(this)
            val type = object : TypeToken<T>() {
            }.type
            return gson.fromJson(json,type )
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }else{
        try {
            val json = gson.toJson(this)
            // Gson matches JSON keys to the fields of T by name, so the receiver may be a
            // different class whose fields line up.
            return gson.fromJson(json, T::class.java)
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }
}
