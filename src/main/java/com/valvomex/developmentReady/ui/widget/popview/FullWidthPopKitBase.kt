/*
 * Base for content placed in FullWidthPopKit: a FrameLayout that inflates layoutId into itself
 * with data binding at construction. FullWidthPopKit.setView later assigns its popupWindow and
 * hands start() to lazyLoadAny.
 */
package com.valvomex.developmentReady.ui.widget.popview

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class FullWidthPopKitBase<T : ViewDataBinding>(
    context: Context,
    val layoutId: Int
):FrameLayout(context) {
    /**
     * Assigned by FullWidthPopKit.setView; it is unusable before that.
     */
    lateinit var popupWindow: FullWidthPopKit
    protected var binding: T

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, this,true)
    }
    abstract fun start()
    /**
     * 返回true时不会自动调用dismiss()
     * 返回false时会自动调用dismiss()
     */
    open fun dismiss():Boolean {
        return false }
}
