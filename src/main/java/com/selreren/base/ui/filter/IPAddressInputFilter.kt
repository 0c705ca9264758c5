/*
 * Accepts an edit only if the field text after it consists solely of letters, digits and the
 * listed symbols.
 */
package com.selreren.base.ui.filter

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class IPAddressInputFilter: InputFilter {

    private val pattern = Pattern.compile("[a-zA-Z0-9!@#\$%&*()./:_+=|<>?{}\\[\\]~-]+")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val builder = StringBuilder(dest.toString())
        builder.insert(dstart, source)
        // Returning an empty string drops the typed text; returning null keeps it unchanged.
        if (!pattern.matcher(builder.toString()).matches()) return ""
        return null
    }
}
