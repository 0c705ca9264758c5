package com.ixlanor.module_base.ui.widgets.input_filter

import android.text.InputFilter

/**
 * 过滤输入框内容长度
 * [length]过滤长度*/
class InputLengthFilter(
    length: Int
) : InputFilter.LengthFilter(length)
