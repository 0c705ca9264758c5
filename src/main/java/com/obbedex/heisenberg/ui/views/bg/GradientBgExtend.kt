/*
 * Builds GradientDrawable backgrounds and sets them through the View background setter, which
 * replaces any earlier background. The gradient overloads take two colors, either Strings resolved
 * through getColor or color ints used as given, and run either left to right or top to bottom.
 * setColorBg fills a single color instead and can also set padding. Corners are given in pixels,
 * either as one radius for every corner or as four separate radii.
 */
package com.obbedex.heisenberg.ui.views.bg

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import com.ixlanor.module_resource.getter.getColor

//////////////////////////////////渐变色扩展////////////////////////////

fun View.setGradientDrawableBgLeftToRight(
    startColor: String,
    endColor: String,
    cornerPx: Int = 0
) {
    // The one radius is copied to all four corners. For example, cornerPx 8 gives 8f, 8f, 8f, 8f,
    // which matches calling the per-corner overload with those values.
    setGradientDrawableBgLeftToRight(
        startColor,
        endColor,
        cornerPx.toFloat(),
        cornerPx.toFloat(),
        cornerPx.toFloat(),
        cornerPx.toFloat()
    )
}

fun View.setGradientDrawableBgLeftToRight(
    startColor: String,
    endColor: String,
    ltCorner: Float = 0f,
    trCorner: Float = 0f,
    rbCorner: Float = 0f,
    blCorner: Float = 0f
) {
    // Both Strings are resolved before the drawable is built. The gradient goes from startColor at
    // the left edge to endColor at the right edge.
    val colors = intArrayOf(startColor.getColor(), endColor.getColor())
    // cornerRadii takes eight values, an x and a y radius for each corner, in the order top-left,
    // top-right, bottom-right, bottom-left. Each corner value is repeated so the x and y radii
    // match, which keeps that corner circular.
    val drawable: Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    (drawable as GradientDrawable).cornerRadii = floatArrayOf(
        ltCorner, ltCorner,
        trCorner, trCorner,
        rbCorner, rbCorner,
        blCorner, blCorner
    )
    background = drawable
}

/**
 * 浪费了颜色id获取int这件事么。。。
 */
fun View.setGradientDrawableBgTopToBottom(
    startColor: String,
    endColor: String,
    cornerPx: Int = 0
) {
    // A single cornerRadius rounds all four corners the same, so per-corner radii are not
    // available for the top-to-bottom gradient.
    val colors = intArrayOf(startColor.getColor(), endColor.getColor())
    val drawable: Drawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    (drawable as GradientDrawable).cornerRadius = cornerPx.toFloat()
    background = drawable
}

fun View.setGradientDrawableBgTopToBottom(
    startColor: Int,
    endColor: Int,
    cornerPx: Int = 0
) {
    // The colors are used as given, with no getColor lookup.
    val colors = intArrayOf(startColor, endColor)
    val drawable: Drawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    (drawable as GradientDrawable).cornerRadius = cornerPx.toFloat()
    background = drawable
}

fun View.setGradientDrawableBgLeftToRight(
    startColor: Int,
    endColor: Int,
    cornerPx: Int = 0
) {
    // Left-to-right form of the Int overload: one radius for all corners, and colors used without
    // lookup.
    val colors = intArrayOf(startColor, endColor)
    val drawable: Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    (drawable as GradientDrawable).cornerRadius = cornerPx.toFloat()
    background = drawable
}

/**
 * 设置几个角落的弧度
 * Android10+ 时padding设置在背景上，否则设置在View上，
 * 传入0的padding沿用View原有的padding
 *
 * leftTopCorner
 * rightTopCorner
 * rightBottomCorner
 * leftBottomCorner
 */
fun View.setColorBg(
    @ColorInt color: Int,
    leftTopCorner: Float = 0f,
    rightTopCorner: Float = 0f,
    rightBottomCorner: Float = 0f,
    leftBottomCorner: Float = 0f,
    leftPadding: Int = 0,
    topPadding: Int = 0,
    rightPadding: Int = 0,
    bottomPadding: Int = 0
) {

    val shape = GradientDrawable()
    shape.setColor(color)
    // Same eight-value layout as the gradient version: x and y radius per corner, clockwise from
    // top-left.
    shape.cornerRadii = floatArrayOf(
        leftTopCorner, leftTopCorner,
        rightTopCorner, rightTopCorner,
        rightBottomCorner, rightBottomCorner,
        leftBottomCorner, leftBottomCorner
    )
    // On API 29 and later, GradientDrawable.setPadding exists, so the padding is stored on the
    // shape; on earlier levels it is set on the View itself. A zero argument keeps the View's
    // current value on that side. For example, leftPadding 0 with paddingStart 16 gives 16.
    if (Build.VERSION.SDK_INT >= 29) {
        shape.setPadding(
            if (leftPadding == 0) paddingStart else leftPadding,
            if (topPadding == 0) paddingTop else topPadding,
            if (rightPadding == 0) paddingEnd else rightPadding,
            if (bottomPadding == 0) paddingBottom else bottomPadding
        )
    } else {
        setPadding(
            if (leftPadding == 0) paddingStart else leftPadding,
            if (topPadding == 0) paddingTop else topPadding,
            if (rightPadding == 0) paddingEnd else rightPadding,
            if (bottomPadding == 0) paddingBottom else bottomPadding
        )
    }
    // When the background is set, the View takes padding from a drawable that reports its own
    // padding, so the padding stored on the shape in the API 29 branch reaches the content this
    // way.
    background = shape
}
