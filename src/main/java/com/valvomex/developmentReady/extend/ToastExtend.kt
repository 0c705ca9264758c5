/*
 * Both forward to Toast.toast with bottom gravity by default; one shows the receiver, the other
 * its argument.
 */
package com.valvomex.developmentReady.extend

import android.view.Gravity
import com.valvomex.developmentReady.manager.Toast

fun Any.toast(gravity: Int = Gravity.BOTTOM){
    Toast.toast(this,gravity)
}

fun Any.toast(any:Any,gravity: Int = Gravity.BOTTOM){
    Toast.toast(any,gravity)
}
