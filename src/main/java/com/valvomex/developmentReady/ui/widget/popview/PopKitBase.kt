/*
 * Describes content for PopKit: subclasses supply layoutId and start(), and PopKit.setView fills
 * context, binding and popKit before calling start.
 */
package com.valvomex.developmentReady.ui.widget.popview

import android.content.Context
import androidx.databinding.ViewDataBinding

abstract class PopKitBase<T : ViewDataBinding> {
    abstract  val layoutId: Int
    abstract fun start();
    lateinit var context: Context
    lateinit var binding :T
    lateinit var popKit: PopKit
}
