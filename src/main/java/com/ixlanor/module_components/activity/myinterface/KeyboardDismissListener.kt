/*
 * One-method callback interface with no arguments or return value.
 */
package com.ixlanor.module_components.activity.myinterface

interface KeyboardDismissListener {
    fun keyboardDismiss()
}
