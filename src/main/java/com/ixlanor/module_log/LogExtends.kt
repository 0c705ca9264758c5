/*
 * Sends messages to Android's log under one fixed tag at debug, info or error level, only while
 * LogSwitcher.ALLOW_LOG is true; the debug call also has plain-function and object wrappers.
 */
@file:JvmName("LogExtends")

package com.ixlanor.module_log

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun String.d() {
    if (!LogSwitcher.ALLOW_LOG)
        return
    Log.d("日志:", this)
}

/**
 * Same as [String.d], called as d("text").
 */
@JvmName("dMsg")
fun d(msg: String) = msg.d()

/**
 * Kotlin callers that name the file class: LogExtendsKt.d("text").
 */
object LogExtendsKt {
    fun d(msg: String) = msg.d()
}

fun String.i() {
    if (!LogSwitcher.ALLOW_LOG)
        return
    Log.i("日志:", this)
}

fun String.e() {
    if (!LogSwitcher.ALLOW_LOG)
        return
    Log.e("日志:", this)
}

private fun Calendar.toRulerStr(ruler: String, timeZone: TimeZone? = null): String {
    // Formats with the given pattern in the default locale; a bad pattern yields an empty string.
    return try {
        val temSimpleDateFormat = SimpleDateFormat(ruler, Locale.getDefault())
        timeZone?.let { temSimpleDateFormat.setTimeZone(it) }
        temSimpleDateFormat.format(time)
    } catch (e: Exception) {
        ""
    }
}
