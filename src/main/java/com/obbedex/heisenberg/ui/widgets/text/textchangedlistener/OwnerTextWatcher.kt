/*
 * Callback contract for afterTextChanged that also receives the EditText that changed.
 */
package com.obbedex.heisenberg.ui.widgets.text.textchangedlistener

import android.text.Editable
import android.widget.EditText

/**
 * EditText实现带参的afterTextChanged
 */
interface OwnerTextWatcher {
    fun doOnAfterTextChanged(view: EditText, s: Editable?)
}
