/*
 * Applies tint lists to TextView compound drawables, View backgrounds and ImageView images, from a
 * color given as a String or an Int. Each color is wrapped in a single-color ColorStateList, so
 * the same tint holds in every view state. String colors always go through getColor before
 * wrapping.
 */
package com.obbedex.heisenberg.os_assist.system_improve.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat
import com.ixlanor.module_resource.getter.getColor

/**
 *设置相关绘画配件颜色
 * 因为该颜色支持从[com.ixlanor.module_resource.R]的引用取得颜色
 */
fun TextView.setDrawableTint(color: String) {
    val tints = ColorStateList.valueOf(color.getColor())
    // TextViewCompat is used instead of a direct TextView setter so the call also works on API
    // levels where TextView has no such setter.
    TextViewCompat.setCompoundDrawableTintList(this, tints)
}

/**
 * 为了避免使用的是resourcesId的int值，
 * 他会优先认为是该颜色的16值
 *
 * 如果颜色int转换失败，则使用R.xxx
 */
fun TextView.setDrawableTint(@ColorInt colorIntOrResId: Int) {
    // The Int is first used directly as a color value. Only if building or applying the list
    // throws does the catch treat the same Int as a reference and resolve it through getColor.
    try {
        val tints = ColorStateList.valueOf(colorIntOrResId)
        TextViewCompat.setCompoundDrawableTintList(this, tints)
    } catch (e: Exception) {
        val tints = ColorStateList.valueOf(colorIntOrResId.getColor())
        TextViewCompat.setCompoundDrawableTintList(this, tints)
    }
}

fun View.setBackgroundTint(@ColorInt colorIntOrResId: Int) {
    // Same order as the TextView overload: the Int is used as a color first, and getColor is used
    // only when that throws.
    try {
        backgroundTintList = ColorStateList.valueOf(colorIntOrResId)
    } catch (e: Exception) {
        backgroundTintList = ColorStateList.valueOf(colorIntOrResId.getColor())
    }
}

fun View.setBackgroundTint(color: String) {
    backgroundTintList = ColorStateList.valueOf(color.getColor())
}

fun ImageView.setImageTint(@ColorInt colorIntOrResId: Int) {
    // Same fallback order: the color is used directly first, and getColor only after an exception.
    try {
        imageTintList = ColorStateList.valueOf(colorIntOrResId)
    } catch (e: Exception) {
        imageTintList = ColorStateList.valueOf(colorIntOrResId.getColor())
    }
}

/**
 * 支持传入'#xxxxxx'模式
 */
fun ImageView.setImageTint(color: String) {
    // The String is resolved by getColor, so a value in the '#xxxxxx' form and a resource
    // reference both take this path.
    imageTintList = ColorStateList.valueOf(color.getColor())
}
