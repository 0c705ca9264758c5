/*
 * Callbacks for the action bar buttons; only the positive click receives the dialog.
 */
package com.ixlanor.module_dialog

interface OnActionBarClickListener {

    fun positiveClick(dialogX: DialogX)

    fun negativeClick()

}
