/*
 * Builds colors and drawables that change with the checked, enabled or pressed state and installs
 * them on views. The color setters pair a state with its negation in a ColorStateList. The
 * drawable setters fill a StateListDrawable, and most end with a catch-all entry. Android picks
 * the first entry whose state spec matches the view's current drawable state, so entry order
 * decides which one wins. Results go to the text color, compound drawable tint, background or
 * background tint, a CompoundButton's button drawable, or an ImageView's image.
 */
package com.valvomex.developmentReady.extend

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * 设置CheckStateDrawable颜色
 *
 * @param checkedColor 设置选中Drawable颜色 color
 * @param unCheckedColor 设置未选中Drawable颜色 color
 */
fun TextView.setCheckStateDrawableTint(checkedColor: Int, unCheckedColor: Int) {
    // states[i] pairs with colors[i]. The negated attribute matches whenever the view is not
    // checked, so every state falls into one of the two entries. The checked color shows only
    // while the view's drawable state includes state_checked.
    val states =
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
    val colors = intArrayOf(checkedColor, unCheckedColor)
    // The tint applies to all four compound drawables at once.
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList(states, colors))
}

/**
 * 设置设置CheckedState 背景
 *
 * @param checkedRes 设置选中背景 drawable res
 * @param unpCheckedRes  设置未选中背景 drawable res
 */
fun TextView.setCheckedStateBackgroundResource(@DrawableRes checkedRes: Int,
                                               @DrawableRes unpCheckedRes: Int) {
    val stateListDrawable = StateListDrawable()
    // ContextCompat.getDrawable resolves the id through the view's context and throws if the
    // resource does not exist.
    val drawableDefault = ContextCompat.getDrawable(context, unpCheckedRes)
    val drawableSelected = ContextCompat.getDrawable(context, checkedRes)
    stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), drawableSelected)
    // The empty state set matches any state, so this fallback must be added after the checked
    // entry; if added first, it would hide the checked drawable.
    stateListDrawable.addState(intArrayOf(), drawableDefault)
    background = stateListDrawable
}

/**
 * 设置设置CheckedState 背景
 *
 * @param checkedDrawable 设置选中背景 drawable
 * @param unpCheckedDrawable  设置未选中背景 drawable
 */
fun TextView.setCheckedStateBackgroundResource(checkedDrawable: Drawable,
                                               unpCheckedDrawable: Drawable) {
    val stateListDrawable = StateListDrawable()
    // This uses the same order as the resource overload: the checked entry first, the catch-all
    // last.
    stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
    stateListDrawable.addState(intArrayOf(), unpCheckedDrawable)
    background = stateListDrawable
}

/**
 * 设置设置颜色
 *
 * @param checkedColor 设置EnableState 颜色
 * @param unCheckedColor  设置未选中颜色
 */
fun TextView.setEnableStateDrawableTint(checkedColor: Int, unCheckedColor: Int) {
    val states =
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
    // The first color applies while the view is enabled and the second while it is disabled.
    val colors = intArrayOf(checkedColor, unCheckedColor)
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList(states, colors))
}

/**
 * 设置CompoundButton 颜色
 *
 * @param checkedColor 设置Checked 时颜色
 * @param unCheckedColor  设置未选中状态颜色
 */
fun CompoundButton.setCheckStateButtonTint(checkedColor: Int, unCheckedColor: Int) {
    val states =
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
    val colors = intArrayOf(checkedColor, unCheckedColor)
    buttonTintList = ColorStateList(states, colors)
}

/**
 * 设置Background 颜色
 *
 * @param checkedColor 选中时，背景颜色  Color.RED
 * @param unCheckedColor 未选中状态背景颜色
 */
fun View.setCheckStateBgTint(@ColorInt checkedColor: Int?, @ColorInt unCheckedColor: Int?) {
    // The arrays are sized to the number of non-null colors: 0 when both are null, 2 when both are
    // set, 1 otherwise.
    val arraySize = when {
        checkedColor == null && unCheckedColor == null -> {
            0
        }
        checkedColor != null && unCheckedColor != null -> {
            2
        }
        else -> {
            1
        }
    }
    val stateArray = arrayOfNulls<IntArray>(arraySize)
    val colorArray = ArrayList<Int>()
    if (checkedColor != null) {
        stateArray[0] = intArrayOf(android.R.attr.state_checked)
        colorArray.add(checkedColor)
    }
    if (unCheckedColor != null) {
        // arraySize - 1 gives index 1 when both colors exist and index 0 when only this one does.
        // With only unCheckedColor the result is states [[-checked]] and colors [unCheckedColor].
        // With both it is [[checked],[-checked]], with the colors in the same order because
        // checked is added first.
        stateArray[arraySize - 1] = intArrayOf(-android.R.attr.state_checked)
        colorArray.add(unCheckedColor)
    }
    // This tints whatever background the view already has and does not create one. With both
    // colors null the list has no entries.
    backgroundTintList = ColorStateList(stateArray, colorArray.toIntArray())

}

/**
 *  textView 选中与未选中颜色设置
 * @param checkedColor 选中时颜色
 * @param unCheckedColor 未选中状态下颜色
 */
fun TextView.setCheckStateTextColor(checkedColor: Int, unCheckedColor: Int) {

    val states =
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
    val colors = intArrayOf(checkedColor, unCheckedColor)
    // Index 0 is the checked color and index 1 the unchecked color.
    setTextColor(ColorStateList(states, colors))

}

fun TextView.setEnableStateTextColor(checkedColor: Int, unCheckedColor: Int) {

    val states =
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
    val colors = intArrayOf(checkedColor, unCheckedColor)
    // This is keyed on enabled, so the second color shows after isEnabled = false.
    setTextColor(ColorStateList(states, colors))

}

/**
 *  View 可点击与不可点击颜色设置
 * @param enabledColor 可点击颜色
 * @param unEnableColor 不可点击颜色
 */
fun View.setEnableStateBgTint(enabledColor: Int, unEnableColor: Int) {
    val states =
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
    val colors = intArrayOf(enabledColor, unEnableColor)
    backgroundTintList = ColorStateList(states, colors)
}

/**
 * 设置ImageView State_Pressed 背景
 *
 * @param pressedRes 设置选中背景 drawable res
 * @param unpressedRes  设置未选中背景 drawable res
 */
fun ImageView.setPressedStateSrc(@DrawableRes pressedRes: Int,
                                 @DrawableRes unpressedRes: Int) {
    val stateListDrawable = StateListDrawable()
    val drawableDefault = ContextCompat.getDrawable(context, unpressedRes)
    val drawableSelected = ContextCompat.getDrawable(context, pressedRes)
    // The pressed entry comes first and the catch-all default last, so the default image shows
    // whenever the view is not pressed.
    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), drawableSelected)
    stateListDrawable.addState(intArrayOf(), drawableDefault)

    // This sets the image content, not the background.
    setImageDrawable(stateListDrawable)
}

/**
 * 设置CompoundButton CheckedState按钮
 *
 * @param checkedRes 设置选中背景 drawable res
 * @param unpCheckedRes  设置未选中背景 drawable res
 */
fun AppCompatCheckBox.setCheckedStateButtonResource(@DrawableRes checkedRes: Int,
                                               @DrawableRes unpCheckedRes: Int) {

    val stateListDrawable = StateListDrawable()
    val drawableDefault = ContextCompat.getDrawable(context, unpCheckedRes)
    val drawableSelected = ContextCompat.getDrawable(context, checkedRes)
    // Kotlin picks this overload over the CompoundButton one when the receiver's static type is
    // AppCompatCheckBox; both build the same drawable.
    stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), drawableSelected)
    stateListDrawable.addState(intArrayOf(), drawableDefault)

    buttonDrawable = stateListDrawable
}

/**
 * 设置CompoundButton CheckedState按钮
 *
 * @param checkedRes 设置选中背景 drawable res
 * @param unpCheckedRes  设置未选中背景 drawable res
 */
fun CompoundButton.setCheckedStateButtonResource(@DrawableRes checkedRes: Int,
                                                 @DrawableRes unpCheckedRes: Int) {
    val stateListDrawable = StateListDrawable()
    val drawableDefault = ContextCompat.getDrawable(context, unpCheckedRes)
    val drawableSelected = ContextCompat.getDrawable(context, checkedRes)
    stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), drawableSelected)
    stateListDrawable.addState(intArrayOf(), drawableDefault)

    buttonDrawable = stateListDrawable
}

/**
 * 设置Button  right Drawable 未选中时Drawable
 *
 * @param checkedRes 设置选中背景 drawable res
 * @param unpCheckedRes  设置未选中背景 drawable res
 */
fun Button.setCheckedDrawableRightRes(@DrawableRes checkedRes: Int,
                                      @DrawableRes unpCheckedRes: Int) {
    val stateListDrawable = StateListDrawable()
    // Traced through the addState calls below, checkedRes ends up under state_checked and
    // unpCheckedRes under -state_checked.
    val drawableDefault = ContextCompat.getDrawable(context, checkedRes)
    val drawableSelected = ContextCompat.getDrawable(context, unpCheckedRes)
    // Both entries are explicit and mutually exclusive, so their order does not matter and every
    // state matches one of them.
    stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), drawableSelected)
    stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), drawableDefault)


    // The other slots are read back so the call below sets them again; index 0 is left/start, 1
    // top, 2 right/end, 3 bottom. This slot takes the absolute left drawable first and falls back
    // to the relative start one.
    val drawableLeft = if (compoundDrawables[0] != null) {
        compoundDrawables[0]
    } else if (compoundDrawablesRelative[0] != null) {
        compoundDrawablesRelative[0]
    } else {
        null
    }

    val drawableTop = if (compoundDrawables[1] != null) {
        compoundDrawablesRelative[1]
    } else if (compoundDrawablesRelative[1] != null) {
        compoundDrawablesRelative[1]
    } else {
        null
    }

    val drawableBottom = if (compoundDrawables[3] != null) {
        compoundDrawablesRelative[3]
    } else if (compoundDrawablesRelative[3] != null) {
        compoundDrawablesRelative[3]
    } else {
        null
    }

    // The state drawable goes into the end slot and replaces any drawable there. Each drawable is
    // given its intrinsic size as bounds.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, drawableTop, stateListDrawable, drawableBottom)
}
