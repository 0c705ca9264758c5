/*
 * Adds an input filter that rejects any inserted or pasted chunk containing whitespace, and keeps
 * the filters the EditText already had.
 */
package com.ixlanor.module_ui.widgets.edittext

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * 只允许设置在EditText上
 *@描述 EditText不允许导入空格内容

 */
fun EditText.noSpaceAllowed() {
    val spaceFilter =
        InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) {
                    // The empty result drops the whole chunk, so pasting "a b" inserts nothing at
                    // all.
                    return@InputFilter ""
                }
            }
            // Null accepts the source unchanged.
            return@InputFilter null
        }
    val filterList = mutableListOf<InputFilter>()
    filterList.addAll(this.filters)
    filterList.add(spaceFilter)
    this.filters = filterList.toTypedArray()
}
