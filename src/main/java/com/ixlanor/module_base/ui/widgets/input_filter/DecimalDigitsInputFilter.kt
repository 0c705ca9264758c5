/*
 * Input filter that accepts an edit only if the whole resulting text is digits, optionally
 * followed by a dot and up to maxDecimalDigits digits.
 */
package com.ixlanor.module_base.ui.widgets.input_filter

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**限制小数点后最多 [maxDecimalDigits] 位*/
class DecimalDigitsInputFilter(private val maxDecimalDigits: Int) : InputFilter {

    /**
     * With maxDecimalDigits 2, "12." and "12.34" match, but "12.345" and ".5" do not, because at
     * least one leading digit is required.
     */
    private val pattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,$maxDecimalDigits})?$")
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // 获取新的输入框内容
        val newText = dest.toString().substring(0, dstart) + source + dest.toString().substring(dend)
        // 检查新内容是否符合要求
        return if (pattern.matcher(newText).matches()) {
            // Returning null keeps the source text as typed, while returning "" drops it.
            null // 允许输入
        } else {
            "" // 不允许输入
        }
    }

}
