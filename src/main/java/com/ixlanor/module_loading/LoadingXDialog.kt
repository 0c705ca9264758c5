/*
 * Dialog that starts cancelable; onStop() only defers to ComponentDialog.
 */
package com.ixlanor.module_loading

import android.content.Context

import androidx.activity.ComponentDialog

class LoadingXDialog(context: Context, themeResId: Int) :
  ComponentDialog(context, themeResId) {
  
  init {
    setCancelable(true)
  }
  
  override fun onStop() {
    super.onStop()
  }
}
