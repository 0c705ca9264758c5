/*
 * Chooses and installs the placeholder a BaseQuickAdapter shows while its list is empty: a
 * loading, empty or error view, each inflated against the owning RecyclerView without being
 * attached to it. A caller may register its own empty layout through setCustomEmptyBindingView,
 * and EMPTY requests made after that use it instead of the stock layout. checkEmptyView tags each
 * view it installs with its EmptyType and compares that tag with the requested type, so repeated
 * calls with the same type leave the current view in place and only a change of type swaps it.
 */
package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily.helper

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvomex.developmentReady.R

class EmptyHelper(val recycleview: RecyclerView) {
    private var customEmptyView: View? = null
    /**
     * Inflates layoutId, keeps the view as the custom empty view and returns its data binding; the
     * !! throws if the layout has no data binding.
     */
    fun <T : ViewDataBinding> setCustomEmptyBindingView(layoutId: Int): T {
        customEmptyView = LayoutInflater.from(recycleview.context).inflate(layoutId, recycleview, false)
        return customEmptyView!!.let {
            DataBindingUtil.bind<T>(it)!!
        }
    }

    fun checkEmptyView(emptyType: EmptyType, adapter: BaseQuickAdapter<*, out BaseViewHolder>?) {
        adapter?.let {
            // No placeholder is installed yet, either because there is no empty layout or because
            // it has no children, so the requested one is set directly.
            if (it.emptyLayout == null || it.emptyLayout!!.childCount == 0) {
                when (emptyType) {
                    EmptyType.Load -> {
                        val view = LayoutInflater.from(recycleview.context).inflate(
                            R.layout.dr_ssv_loading_view, recycleview, false
                        )
                        view.tag = EmptyType.Load
                        adapter.setEmptyView(view)
                    }
                    EmptyType.EMPTY -> {
                        if (customEmptyView == null) {
                            val view = LayoutInflater.from(recycleview.context).inflate(
                                R.layout.dr_ssv_empty_view, recycleview, false
                            )
                            view.tag = EmptyType.EMPTY
                            adapter.setEmptyView(view)
                        } else {
                            // The same custom view instance is reused on every EMPTY request, so
                            // it keeps whatever was bound through the returned binding.
                            customEmptyView!!.tag = EmptyType.EMPTY
                            adapter.setEmptyView(customEmptyView!!)
                        }
                    }
                    else -> {
                        // Reached only for ERROR, since EmptyType has three constants.
                        val view = LayoutInflater.from(recycleview.context).inflate(
                            R.layout.dr_ssv_error_view, recycleview, false
                        )
                        view.tag = EmptyType.ERROR
                        adapter.setEmptyView(view)
                    }
                }
            } else {
                // Reads the EmptyType tag given to the view when it was installed; a null tag
                // never equals a requested type, so an untagged view is always replaced.
                val tag = adapter.emptyLayout?.getChildAt(0)?.tag
                // The type is unchanged, so nothing is inflated: two Load calls in a row keep the
                // first loading view.
                if (emptyType != tag) {
                    adapter.removeEmptyView()
                    when (emptyType) {
                        EmptyType.Load -> {
                            val view = LayoutInflater.from(recycleview.context).inflate(
                                R.layout.dr_ssv_loading_view, recycleview, false
                            )
                            view.tag = EmptyType.Load
                            adapter.setEmptyView(view)
                        }
                        EmptyType.EMPTY -> {
                            if (customEmptyView == null) {
                                val view = LayoutInflater.from(recycleview.context).inflate(
                                    R.layout.dr_ssv_empty_view, recycleview, false
                                )
                                view.tag = EmptyType.EMPTY
                                adapter.setEmptyView(view)
                            } else {
                                customEmptyView!!.tag = EmptyType.EMPTY
                                adapter.setEmptyView(customEmptyView!!)
                            }
                        }
                        else -> {
                            val view = LayoutInflater.from(recycleview.context).inflate(
                                R.layout.dr_ssv_error_view, recycleview, false
                            )
                            view.tag = EmptyType.ERROR
                            adapter.setEmptyView(view)
                        }
                    }
                }
            }
        }

    }

}
