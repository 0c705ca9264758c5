/*
 * A text view that rescales its text size one time so that the text's measured width matches the
 * view's width. Every constructor calls initThat, which registers a layout listener. The first
 * layout with non-empty text whose width differs from the view's width sets the new size, and
 * isNeedAdapta then blocks any later change.
 */
package com.valvomex.developmentReady.widgets.autoSizeTextview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class AutoSizeTextview : AppCompatTextView {
    private var isNeedAdapta = true

    constructor(context: Context) : super(context) {
        initThat()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initThat()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initThat()
    }

    private fun initThat() {
        val textview = this
        this.addOnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
            val parentWidth = view.width.toFloat()
            val currentTextWidth = textview.paint.measureText(textview.text.toString())
            val textSize = textview.textSize
            if (currentTextWidth == parentWidth || currentTextWidth == 0f) {
                return@addOnLayoutChangeListener
            }
            if (isNeedAdapta) {
                isNeedAdapta = false
                // The size scales by the ratio of widths: in a 200 px view, text that measures 100
                // px at size 20 px becomes 40 px.
                this.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ((parentWidth * textSize) / currentTextWidth)
                )
            }
        }
    }
}
