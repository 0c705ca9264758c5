package com.ixlanor.module_base.ui.widgets.input_filter

import android.text.InputFilter
import android.text.Spanned

/**
 * 数字范围过滤
 * [minValue]最小数字
 * [maxValue]最大数字*/
class NumberRangeInputFilter(private val minValue: Number, private val maxValue: Number) : InputFilter {

    /**
     * Every intermediate text must already be in range. With min 10, typing a first "1" is
     * refused.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

        try {
            // Text before the replaced range
            val removed = dest.subSequence(0, dstart)
            // Text after the replaced range
            val added = dest.subSequence(dend, dest.length)
            // Put the source in between to get the resulting text
            val finaltext = StringBuilder(removed).append(source).append(added).toString()
            // Both bounds are inclusive. With 0 and 100, "100" passes and "100.5" is refused.
            val doubleInput = finaltext.toDouble()

            // Return null to accept original input as result
            return if (doubleInput <= maxValue.toDouble() && minValue.toDouble() <= doubleInput) {
                null
            } else {
                ""
            }
        } catch (nfe: NumberFormatException) {
        }
        // Unparsable text such as a lone "-" or "." refuses the inserted text. Deleting to empty
        // still applies.
        return ""
    }

}
