/*
 * Edit text that shows a clear icon in the right compound-drawable slot whenever it holds text,
 * and empties the field when that icon is tapped. Each constructor reads the neverShowClearIcon
 * attribute first and then runs initV, which uses that flag to decide whether the icon is loaded.
 * Text and focus changes go through setClearIconVisible, which rebuilds the compound drawables
 * only when the icon's visibility actually changes.
 */
package com.valvomex.developmentReady.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.R

open class ModernEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        setAttrs(context, null, 0)
        initV(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttrs(context, attrs, 0)
        initV(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttrs(context, attrs, defStyleAttr)
        initV(context)
    }

    /**
     * Set from XML in setAttrs; when true, the clear icon is never loaded and setClearIconVisible
     * returns at once.
     */
    private var neverShowClearIcon: Boolean = false

    /**
     * Applied to the icon only when it is nonzero.
     */
    private var clearIconTint = 0
    private var clearDrawable: Drawable? = null

    private fun setAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.ModelEditText).apply {
            neverShowClearIcon = getBoolean(R.styleable.ModelEditText_neverShowClearIcon, neverShowClearIcon)
        }.recycle()

    }

    private fun initV(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textCursorDrawable = context.resources
                .getDrawable(R.drawable.modern_edit_text_cursor, context.theme)
        }
        if (!neverShowClearIcon) {
            clearDrawable = ContextCompat.getDrawable(context,R.drawable.ic_dr_model_edit_text_clear)!!
        }

        if (clearIconTint != 0) {
            clearDrawable?.setTint(clearIconTint)
        }

        setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(5))

        // Marks the icon hidden first, so the call below sees a real change when text is present
        // and attaches the icon.
        clearDrawable?.setVisible(false, false)
        if (!text.isNullOrEmpty()) {
            setClearIconVisible(true)
        } else {
            setClearIconVisible(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x

        // Only ACTION_DOWN is checked, and the event is passed to super in every case.
        if (clearDrawable != null && event.action == MotionEvent.ACTION_DOWN) {
            //判断点击的位置，为clearDrawable
            if (clearDrawable!!.isVisible && touchX > width - clearDrawable!!.intrinsicWidth) {
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (!text.isNullOrEmpty()) {
            setClearIconVisible(true)
        } else {
            setClearIconVisible(false)
        }
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!text.isNullOrEmpty()) {
            setClearIconVisible(true)
        } else {
            setClearIconVisible(false)
        }
    }


    private fun setClearIconVisible(visible: Boolean) {
        //如果永远不显示清除icon,就不用管了
        if (neverShowClearIcon) {
            return
        }
        // Skips the rebuild when the icon already has the requested visibility, so typing more
        // characters does not reset the drawables on every keystroke.
        if (clearDrawable?.isVisible == visible) {
            return
        }
        clearDrawable?.setVisible(visible, false)

        val s0 = compoundDrawables[0]
        val s1 = compoundDrawablesRelative[0]
        d("ASDF  compoundDrawables[0]=$s0, compoundDrawablesRelative[0]=$s1")
        // 左，为空时取start
        val start = if (compoundDrawables[0] == null) {
            compoundDrawablesRelative[0]
        } else {
            compoundDrawables[0]
        }
        // 上
        val top = if (compoundDrawables[1] == null) {
            compoundDrawablesRelative[1]
        } else {
            compoundDrawables[1]
        }

        // 下
        val bottom = if (compoundDrawables[3] == null) {
            compoundDrawablesRelative[3]
        } else {
            compoundDrawables[3]
        }
        // setCompoundDrawablesWithIntrinsicBounds sizes each drawable to its intrinsic size and
        // writes it into the absolute slots.
        if (visible) {
            setCompoundDrawablesWithIntrinsicBounds(start, top, clearDrawable, bottom)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(start, top, null, bottom)
        }

    }
}
