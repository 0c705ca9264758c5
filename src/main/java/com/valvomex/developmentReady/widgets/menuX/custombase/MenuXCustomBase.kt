/*
 * Base for custom content views shown inside a MenuX. Subclasses supply a layout id and an init
 * step. setBuilder stores the menu, inflates the layout into this LinearLayout through data
 * binding and then calls init. binding and menuX are lateinit, so they must not be read before
 * setBuilder runs.
 */
package com.valvomex.developmentReady.widgets.menuX.custombase

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valvomex.developmentReady.widgets.menuX.MenuX

abstract class MenuXCustomBase<B : ViewDataBinding>(context: Context) : LinearLayout(context) {

    protected lateinit var binding :B
    lateinit var menuX : MenuX

    internal fun setBuilder(menuX : MenuX){
        this.menuX = menuX
        val layoutId = getLayoutId()
        val layoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, this, true)
        init()
    }

    abstract fun getLayoutId() : Int

    abstract fun init()

}
