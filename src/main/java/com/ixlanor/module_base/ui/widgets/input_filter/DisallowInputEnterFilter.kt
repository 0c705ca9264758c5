/*
 * Input filter that removes every newline from inserted or pasted text and leaves other input
 * untouched.
 */
package com.ixlanor.module_base.ui.widgets.input_filter

import android.text.InputFilter
import android.text.Spanned

/**输入框粘贴换行处理*/
class DisallowInputEnterFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (source.isNullOrEmpty()) return null
        // The returned string replaces the source range.
        if (source.contains("\n")) return source.toString().replace("\n".toRegex(), "")
        return null
    }

}
