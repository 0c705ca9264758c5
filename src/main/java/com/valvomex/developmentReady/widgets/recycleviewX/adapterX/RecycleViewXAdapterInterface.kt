/*
 * Base RecyclerView adapter that inflates one item layout per data element. When needFootView is
 * true, it appends one footer row at position data.size. getItemCount, getItemViewType and
 * onBindViewHolder all compare positions with data.size to separate items from the footer. The
 * context and inflater are set in onAttachedToRecyclerView, so holders can be created only after
 * attaching. The observer registered there refreshes the whole list whenever needFootView changes.
 * Subclasses fill item views through onBindingData, which receives a data binding of the item
 * layout.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.adapterX

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ixlanor.module_log.LogExtendsKt
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.widgets.recycleviewX.adapterX.viewHolder.BaseViewHolder

abstract class RecycleViewXAdapterInterface<T,DB : ViewDataBinding> : RecyclerView.Adapter<BaseViewHolder>{
    val data: ArrayList<T>
    val itemLayoutRes: Int
    /**
     * Starts false, so there is no footer until it is set to true; getItemCount assumes it never
     * holds null.
     */
    var needFootView:MutableLiveData<Boolean> = MutableLiveData(false)
    lateinit var context: Context
    private lateinit var inflator: LayoutInflater

    companion object{
        /**
         * A view type distinct from the 0 that super.getItemViewType returns for ordinary items.
         */
        const val FOOT_TYPE = 0x9999
    }

    constructor(itemLayoutRes: Int, data: ArrayList<T>) {
        this.itemLayoutRes = itemLayoutRes
        this.data = data
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context;
        inflator = LayoutInflater.from(context);
        initLifeData()
    }

    private fun initLifeData() {
        // The observer is tied to the activity's lifecycle, so the adapter's RecyclerView must
        // live in an AppCompatActivity or this cast throws.
        needFootView.observe(context as AppCompatActivity) {
            if (it) {
                if (itemCount != data.size + 1){
                    LogExtendsKt.d("RecycleViewXAdapterInterface getItemCount1");
                }
            }else{
                if (itemCount == data.size + 1){
                    LogExtendsKt.d("RecycleViewXAdapterInterface getItemCount2");
                }
            }
            // getItemCount already reads the new value, so the list is told to show it.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == FOOT_TYPE){
            val footView = inflator.inflate(R.layout.dr_recycleviewx_foot_view, parent, false)
            return BaseViewHolder(footView)
        }
        val view = inflator.inflate(itemLayoutRes, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        LogExtendsKt.d("RecycleViewXAdapterInterface onBindViewHolder")
        if (position < data.size){
            // The item layout must be a data binding layout matching DB, because a null binding
            // makes the !! throw.
            var binding : DB? = DataBindingUtil.bind(holder.itemView)
            onBindingData(holder, binding!!)
        }else{
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // Makes the footer span every column when a staggered grid is used.
                layoutParams.isFullSpan = true
            }
        }
    }

    open fun onBindingData(holder: BaseViewHolder, binding: DB) {}

    override fun getItemViewType(position: Int): Int {
        return if (position < data.size){
            super.getItemViewType(position)
        }else{
            FOOT_TYPE
        }
    }

    override fun getItemCount(): Int {
        // Example: with 5 data items and the footer on, this returns 6, and position 5 is the
        // footer.
        val i = if ((needFootView.value)!!) data.size + 1 else data.size
        LogExtendsKt.d("RecycleViewXAdapterInterface getItemCount=$i");
        return i
    }
}
