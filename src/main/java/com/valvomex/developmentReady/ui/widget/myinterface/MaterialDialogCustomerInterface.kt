/*
 * Base for custom dialog content: a LinearLayout that inflates its data-binding layout into itself
 * at construction and calls the subclass hook onCreated each time it is attached to a window.
 */
package com.valvomex.developmentReady.ui.widget.myinterface

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class MaterialDialogCustomerInterface<B: ViewDataBinding>  constructor(context: Context):
    LinearLayout(context) {

    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alertDialog: AlertDialog
    var binding: B
    abstract val layoutId: Int
    abstract  fun onCreated()
    init {
        val layoutInflater   =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true for attachToParent makes the inflated root a child of this LinearLayout.
        binding = DataBindingUtil.inflate(layoutInflater,layoutId,this,true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onCreated()

    }
}
