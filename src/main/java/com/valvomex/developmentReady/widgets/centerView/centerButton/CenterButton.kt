/*
 * Button whose compound drawables are repositioned by Helper to sit beside its centered text,
 * recomputed after each measure pass and each text change.
 */
package com.valvomex.developmentReady.widgets.centerView.centerButton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.valvomex.developmentReady.widgets.centerView.helper.Helper

class CenterButton : AppCompatButton {
    var helper: Helper? = null

    constructor(context: Context) : super(context) {
        helper = Helper(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        helper = Helper(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        helper = Helper(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Placed after super.onMeasure so the helper sees this pass's measured width and height.
        helper?.setDrawableAndText()
    }

    /**
     * 监听文本变化设置内容和drawable位置
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Text set by the superclass constructor arrives here before helper is assigned, so the
        // safe call skips it.
        helper?.setDrawableAndText()
    }
}
