/*
 * Contract for a showable, dialog-like object whose setters return T so that calls can be chained.
 */
package com.valvomex.developmentReady.ui.widget.myinterface

import android.content.DialogInterface

interface Mode<T> {
    fun show()
    fun dismiss()
    fun cancelable(enable: Boolean): T
    fun onDismissListener(onDismissListener: DialogInterface): T
}
