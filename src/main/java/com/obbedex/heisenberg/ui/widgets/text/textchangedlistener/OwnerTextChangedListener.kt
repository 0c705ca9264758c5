/*
 * Keeps at most one wrapper TextWatcher per EditText, stored under a view tag. The wrapper
 * forwards afterTextChanged to an OwnerTextWatcher together with the EditText itself. Adding a
 * watcher replaces the previous wrapper, and removing one detaches it and clears the tag.
 */
package com.obbedex.heisenberg.ui.widgets.text.textchangedlistener

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.valvomex.developmentReady.R

fun EditText.removeOwnerTextChangedListener() {
    val oldTextWatcher = this.getTag(R.id.dr_edittext_text_changed_listener_with_view) as TextWatcher?
    if (oldTextWatcher != null) {
        this.removeTextChangedListener(oldTextWatcher)
        this.setTag(R.id.dr_edittext_text_changed_listener_with_view, null)
    }
}

fun EditText.addOwnerTextChangedListener(ownerTextWatcher: OwnerTextWatcher) {
    val oldTextWatcher = this.getTag(R.id.dr_edittext_text_changed_listener_with_view) as TextWatcher?
    if (oldTextWatcher != null) {
        // Without this, repeated calls would stack wrappers and fire the callbacks several times
        // per edit.
        this.removeTextChangedListener(oldTextWatcher)
    }
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(s: Editable?) {
            ownerTextWatcher.doOnAfterTextChanged(this@addOwnerTextChangedListener, s)
        }
    }
    // The tag is what lets later calls find and remove this exact instance.
    this.setTag(R.id.dr_edittext_text_changed_listener_with_view, textWatcher)
    this.addTextChangedListener(textWatcher)
}
