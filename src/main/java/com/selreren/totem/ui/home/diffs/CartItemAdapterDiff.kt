/*
 * Tells RecyclerView's DiffUtil how to compare two snapshots of cart lines. areItemsTheSame pairs
 * old and new lines. areContentsTheSame is asked only for paired lines. getChangePayload runs only
 * for pairs whose contents differ and returns a Bundle of change keys, so the binding code can
 * redraw only what changed.
 */
package com.selreren.totem.ui.home.diffs

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_improve.data.putString
import com.selreren.base.model.cart.CloudCartItemBean
import com.selreren.base.model.dish.CloudDishType

class CartItemAdapterDiff :DiffUtil.ItemCallback<CloudCartItemBean>(){
    override fun areItemsTheSame(oldItem: CloudCartItemBean, newItem: CloudCartItemBean): Boolean {

        // Person and seat lines (ADULT, ADULT_SEAT, CHILD, CHILD_SEAT) are paired by type when
        // both pass the sameAs check, otherwise by id; an old ADULT line with id 5 and a new ADULT
        // line with id 9 count as the same item, so a count change from 2 to 3 becomes a
        // CHANGE_COUNT payload instead of a remove plus insert.
        if (oldItem.type.sameAs(*arrayOf(CloudDishType.ADULT.code,CloudDishType.ADULT_SEAT.code,CloudDishType.CHILD.code,CloudDishType.CHILD_SEAT.code))
            &&newItem.type.sameAs(*arrayOf(CloudDishType.ADULT.code,CloudDishType.ADULT_SEAT.code,CloudDishType.CHILD.code,CloudDishType.CHILD_SEAT.code))){
            if (oldItem.type == newItem.type){
                return true
            }
        }
        return oldItem.id == newItem.id
    }


    override fun areContentsTheSame(oldItem: CloudCartItemBean, newItem: CloudCartItemBean): Boolean {
        if (oldItem.price != newItem.price){
            return false
        }
        if (oldItem.count != newItem.count){
            return false
        }
        return  oldItem.checkFlags == newItem.checkFlags
    }


    override fun getChangePayload(oldItem: CloudCartItemBean, newItem: CloudCartItemBean): Any {
        val bundle = Bundle()
        if (oldItem.checkFlags != newItem.checkFlags) {//选中状态发生变化
            bundle.putString(CHANGE_CHECK_FLAG)
        }
        if (oldItem.price != newItem.price) {//价格发生变化
            bundle.putString(CHANGE_PRICE)
        }
        if (oldItem.count != newItem.count){//数量发生变化
            bundle.putString(CHANGE_COUNT)
        }
        return bundle
    }


    companion object{
        const val CHANGE_CHECK_FLAG = "CHANGE_CHECK_FLAG"
        const val CHANGE_PRICE = "CHANGE_PRICE"
        const val CHANGE_COUNT = "CHANGE_COUNT"
    }
}
