/*
 * Shows a value followed by the currency symbol from getCS in a TextView.
 */
package com.selreren.base.ui.extend.textview_extends

import android.widget.TextView
import com.selreren.base.business.locale.money.getCS

/**
 * Reading returns the shown text with its symbol, so writing it back appends a second symbol.
 */
var TextView.euroText: String
    get() = text.toString()
    set(value) {
        text = "$value${getCS()}"
    }

@JvmName("setEuroTextOf")
fun TextView.setEuroText(value: String) {
    euroText = value
}
