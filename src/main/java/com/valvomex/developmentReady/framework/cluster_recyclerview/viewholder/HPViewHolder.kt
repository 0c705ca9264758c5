/*
 * Generic view holder for a BaseDataBindingHolder list adapter, typed by the data binding class it
 * holds.
 */
package com.valvomex.developmentReady.framework.cluster_recyclerview.viewholder

import android.view.View
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class HPViewHolder <VIEWBINDING : ViewDataBinding> constructor(view: View) :
    BaseDataBindingHolder<VIEWBINDING>(view)
