/*
 * Input filter that rejects an edit when the resulting text would hold more than decimalDigits
 * characters after the first decimal point. It rebuilds the would-be text from dest and the
 * inserted slice, then returns "" to drop the edit or null to accept it unchanged.
 */
package com.obbedex.heisenberg.data.object_assist

import android.text.InputFilter
import android.text.Spanned

/**
 * text 限制输入小数点（小数位数）
 */
class EditTextDecimalDigitsInputFilter(private val decimalDigits: Int) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val dValue = StringBuilder(dest).apply { replace(dstart, dend, source?.subSequence(start, end).toString()) }
        val destStr = dValue.toString()

        val speIndex = destStr.indexOf(".")//小数点的位置
        // With decimalDigits 2, "1.234" has length 5 and its point at index 1, so 5 - 1 = 4 > 3
        // and the edit is dropped.
        if (speIndex >= 0 && destStr.length - speIndex > decimalDigits + 1) {
            return ""
        }

        return null
    }
}
