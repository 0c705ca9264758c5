/*
 * Turns color and string resources into plain values, returning black or an empty string when a
 * lookup fails. Colors resolve through the current activity, while strings try the activity first
 * and then the application.
 */
package com.ixlanor.module_resource.getter

import android.graphics.Color
import android.widget.TextView

import com.ixlanor.bridge.BridgeActivity
import com.ixlanor.bridge.BridgeApplication

fun getColor(colorId: Int): Int {
    return try {
        BridgeActivity.currentActivity.getColor(colorId)
    } catch (e: Exception) {
        Color.BLACK
    }
}

fun getColor(color: String?): Int {
    return try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.BLACK
    }
}

fun getStringX(resId: Int): String {
    return try {
        BridgeActivity.currentActivity.getString(resId)
    } catch (e: Exception) {
        try {
            BridgeApplication.application.getString(resId)
        } catch (e: Exception) {
            ""
        }
    }
}

/**
 * Renamed on the JVM because this extension and getColor(Int) would otherwise compile to the same
 * static signature.
 */
@JvmName("colorOf")
fun Int.getColor(): Int = getColor(this)

@JvmName("colorOfString")
fun String?.getColor(): Int = getColor(this)

@JvmName("stringXOf")
fun Int.getStringX(): String = getStringX(this)

fun TextView.setResourceText(resId: Int) {
    this.text = this.context.getString(resId)
}
