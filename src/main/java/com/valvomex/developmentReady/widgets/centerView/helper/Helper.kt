/*
 * Shifts a TextView's compound drawables inward by half of the free space around the text, so
 * drawables and text end up grouped toward the middle. setDrawableAndText reads the four
 * drawables, handles the horizontal pair and then the vertical pair, and picks a one-side or
 * two-side routine from which drawables of each pair are present. Every routine returns null until
 * the view has a layout, and any such null ends the whole call, so nothing is applied until all
 * present drawables can be placed. Results are bounds set on mutated wrappers, passed back through
 * setCompoundDrawables.
 */
package com.valvomex.developmentReady.widgets.centerView.helper

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.ixlanor.module_log.d
import kotlin.math.min

/**
 * Holds only the target view; every computation reads its current state, so no sizes are cached
 * between calls.
 */
class Helper(val view: TextView) {

    // 获取TextView初始化设置的drawable
    fun setDrawableAndText() {
        val drawables = view.compoundDrawables
        var left = drawables[0]
        var top = drawables[1]
        var right = drawables[2]
        var bottom = drawables[3]

        // An axis with no drawables is left untouched; otherwise exactly one branch handles it.
        if (left != null && right == null) {
            setDrawableLeft(view, left)?.let {
                left = it
            } ?: kotlin.run {
                // No layout yet: the drawables stay as they are until a later measure or text
                // change.
                return
            }
        } else if (left == null && right != null) {
            setDrawableRight(view, right)?.let {
                right = it
            } ?: kotlin.run {
                return
            }
        } else if (left != null && right != null) {
            setLeftAndRightDrawable(view, left, right)?.let {
                left = it[0]
                right = it[1]
            } ?: kotlin.run {
                return
            }
        }

        if (top != null && bottom == null) {
            setTopDrawable(view, top)?.let {
                top = it
            } ?: kotlin.run {
                // Returning here also drops the horizontal bounds already computed, since they are
                // only applied at the end.
                return
            }
        } else if (top == null && bottom != null) {
            setBottomDrawable(view, bottom)?.let {
                bottom = it
            } ?: kotlin.run {
                return
            }
        } else if (top != null && bottom != null) {
            setTopAndBottomDrawable(view, top, bottom)?.let {
                top = it[0]
                bottom = it[1]
            } ?: kotlin.run {
                return
            }
        }

        // left and right are set on the absolute left and right sides. Bounds are rebuilt from
        // intrinsic sizes, so repeated calls do not add up offsets.
        view.setCompoundDrawables(left, top, right, bottom)
    }

    // 垂直摆放顶部drawable
    private fun setTopDrawable(view: TextView, drawableTop: Drawable?): Drawable? {
        if (view.layout == null) return null
        //文字的高度
        val textHeight = view.measuredHeight - view.totalPaddingTop - view.totalPaddingBottom
        d("textHeight=$textHeight,text=${view.text}")

        val drawablePadding = view.compoundDrawablePadding
        val drawableHeight = drawableTop!!.intrinsicHeight
        // Half of the vertical space not used by text, plain padding, drawable and gap; e.g.
        // height 200, text 40, padding 10 and 10, drawable 24, gap 8 gives (200-40-10-24-8-10)/2 =
        // 54, so the top drawable moves down 54 px.
        val offsetY = ((view.measuredHeight - textHeight) - view.paddingTop
            - drawableHeight
            - drawablePadding
                - view.paddingBottom) / 2

        val wrap = DrawableCompat.wrap(drawableTop).mutate()
        // A positive offsetY pushes the top drawable down toward the text below it.
        wrap.setBounds(0, offsetY, wrap.intrinsicWidth, wrap.intrinsicHeight + offsetY)
        return wrap
    }

    private fun setTopAndBottomDrawable(
        view: TextView,
        drawableTop: Drawable?,
        drawableBottom: Drawable?
    ): Array<Drawable?>? {
        if (view.layout == null) return null
        //文字的高度
        val textHeight = view.measuredHeight - view.totalPaddingTop - view.totalPaddingBottom

        val drawablePadding = view.compoundDrawablePadding
        val drawableHeight: Int = drawableBottom!!.intrinsicHeight
        val drawableHeightTop: Int = drawableTop!!.intrinsicHeight
        // Both drawables and two gaps are subtracted, so the free space is shared: the top
        // drawable moves down and the bottom one up by the same offsetY.
        val offsetY: Int = ((view.measuredHeight - textHeight) - view.paddingTop
            - drawableHeight
            - drawableHeightTop
            - drawablePadding
            - drawablePadding
                - view.paddingBottom) / 2

        var wrap: Drawable = DrawableCompat.wrap(drawableBottom).mutate()
        wrap.setBounds(0, -offsetY, wrap.intrinsicWidth, wrap.intrinsicHeight - offsetY)

        var wrapTop = DrawableCompat.wrap(drawableTop).mutate()
        wrapTop.setBounds(0, offsetY, wrapTop.intrinsicWidth, wrapTop.intrinsicHeight + offsetY)

        return arrayOf(wrapTop, wrap)
    }

    private fun setBottomDrawable(view: TextView, drawableBottom: Drawable?): Drawable? {
        if (view.layout == null) return null
        //文字的高度
        val textHeight = view.measuredHeight - view.totalPaddingTop - view.totalPaddingBottom

        val drawablePadding = view.compoundDrawablePadding
        val drawableHeight: Int = drawableBottom!!.intrinsicHeight
        val offsetY: Int = ((view.measuredHeight - textHeight) - view.paddingTop
            - drawableHeight
            - drawablePadding
                - view.paddingBottom) / 2

        var wrap: Drawable = DrawableCompat.wrap(drawableBottom).mutate()
        // Negative top edge raises the bottom drawable by offsetY, toward the text above it.
        wrap.setBounds(0,-offsetY, wrap.intrinsicWidth, wrap.intrinsicHeight -offsetY)
        return wrap
    }

    // 水平摆放左右drawable
    private fun setLeftAndRightDrawable(
        view: TextView, drawableLeft: Drawable?, drawableRight: Drawable?
    ): Array<Drawable>? {
        if (view.layout == null) return null
        // Text width is the painted width of the whole string, capped at the layout's
        // ellipsizedWidth so a long string cannot count for more than that.
        val textWidth = min(
            view.paint.measureText(view.text.toString()).toInt(),
            view.layout.ellipsizedWidth
        )

        val drawablePadding = view.compoundDrawablePadding
        val drawableWidth: Int = drawableLeft!!.intrinsicWidth
        val drawableWidthRight: Int = drawableRight!!.intrinsicWidth
        // One offset serves both sides: the left drawable moves right and the right drawable moves
        // left by offsetX.
        val offsetX: Int = ((view.measuredWidth - textWidth) - ViewCompat.getPaddingEnd(view)
            - drawableWidth
            - drawableWidthRight
            - drawablePadding
            - drawablePadding
                - ViewCompat.getPaddingStart(view)) / 2

        val wrap = DrawableCompat.wrap(drawableLeft).mutate()
        wrap.setBounds(offsetX, 0, wrap.intrinsicWidth + offsetX, wrap.intrinsicHeight)
        val wrapRight = DrawableCompat.wrap(drawableRight).mutate()
        wrapRight.setBounds(-offsetX, 0, wrapRight.intrinsicWidth - offsetX, wrapRight.intrinsicHeight)
        return arrayOf(wrap, wrapRight)
    }

    // 水平摆放右边drawable
    private fun setDrawableRight(view: TextView, drawableRight: Drawable?): Drawable? {
        if (view.layout == null) return null
        val textWidth = min(
            view.paint.measureText(view.text.toString()).toInt(),
            view.layout.ellipsizedWidth
        )

        val drawablePadding = view.compoundDrawablePadding
        val drawableWidthRight: Int = drawableRight!!.intrinsicWidth
        // E.g. width 300, text 100, start and end padding 10 each, drawable 24, gap 8 gives
        // (300-100-10-24-8-10)/2 = 74.
        val offsetX: Int = ((view.measuredWidth - textWidth) - ViewCompat.getPaddingEnd(view)
            - drawableWidthRight
            - drawablePadding
                - ViewCompat.getPaddingStart(view)) / 2

        val wrap: Drawable = DrawableCompat.wrap(drawableRight).mutate()
        // Negative left edge shifts the drawable left by offsetX, toward the text.
        wrap.setBounds(-offsetX,0, wrap.intrinsicWidth-offsetX, wrap.intrinsicHeight)
        return wrap
    }

    // 水平摆放左边drawable
    private fun setDrawableLeft(view: TextView, drawableLeft: Drawable?): Drawable? {
        if (view.layout == null) return null
        val textWidth = min(
            view.paint.measureText(view.text.toString()).toInt(),
            view.layout.ellipsizedWidth
        )

        val drawablePadding = view.compoundDrawablePadding
        val drawableWidth: Int = drawableLeft!!.intrinsicWidth
        // Same half-free-space formula as the right-only case; here the drawable is shifted right
        // by offsetX.
        val offsetX: Int = ((view.measuredWidth - textWidth) - ViewCompat.getPaddingEnd(view)
            - drawableWidth
            - drawablePadding
                - ViewCompat.getPaddingStart(view)) / 2

        val wrap: Drawable = DrawableCompat.wrap(drawableLeft).mutate()
        wrap.setBounds(offsetX, 0, wrap.intrinsicWidth + offsetX, wrap.intrinsicHeight)
        return wrap
    }
}
