/*
 * Extension helpers that switch an EditText between accepting and refusing typed input, plus one
 * that suppresses the text-selection action menu; inputEnable only dispatches on its flag to the
 * enable or disable helper.
 */
package com.ixlanor.module_improve.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

fun EditText.disableInput() {
    isCursorVisible = false
    isFocusable = false
    isFocusableInTouchMode = false
}

fun EditText.enableInput() {
    isEnabled = true
    isFocusable = true
    isFocusableInTouchMode = true
    isCursorVisible = true
}

fun EditText.inputEnable(enable: Boolean) {
    if (enable) {
        enableInput()
    } else {
        disableInput()
    }
}

/**
 * 禁用系统长按文字后的操作弹窗
 */
fun EditText.disableActionMenu() {
    // Returning false from onCreateActionMode cancels the action mode, so no selection menu is
    // ever shown.
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
           return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
}
