/*
 * Declares the one start hook that DataSet implements and create calls.
 */
package com.ixlanor.module_components.fragment.dataset

interface FragmentSetsBridge {
    fun start()
}
