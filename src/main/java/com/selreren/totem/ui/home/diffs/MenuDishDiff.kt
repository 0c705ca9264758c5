/*
 * Compares rows of the menu dish list for DiffUtil. Rows pair only when both itemType and id
 * match. Only the name of itemType 300 rows is compared, itemType 500 rows are never rebound, and
 * 400 rows are checked on price, stock, cart count and other display fields. For dish rows,
 * areContentsTheSame and getChangePayload check the same fields, and both call
 * judgeProfileAreEqual for the four profile flags, so adding a field means updating both methods
 * together.
 */
package com.selreren.totem.ui.home.diffs

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.ixlanor.module_improve.data.putString
import com.selreren.base.model.menu.MenuDishItemBean

class MenuDishDiff :DiffUtil.ItemCallback<MenuDishItemBean>(){

    override fun areItemsTheSame(oldItem: MenuDishItemBean, newItem: MenuDishItemBean): Boolean {
        if (oldItem.itemType != newItem.itemType)return false
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MenuDishItemBean, newItem: MenuDishItemBean): Boolean {
        // The 300 and 500 branches test oldItem while the 400 branch tests newItem. Since
        // areItemsTheSame already required equal itemType, both sides agree whenever DiffUtil
        // calls this.
        if (oldItem.itemType == 300){
            if (oldItem.name != newItem.name) return false//菜品分类名称发生改变
        }else if (oldItem.itemType == 500){
           return true
        }else if (newItem.itemType == 400){
            if (oldItem.name != newItem.name) return false//菜品名称发生改变
            if (oldItem.code != newItem.code) return false//商品编码发生改变
            if (oldItem.price != newItem.price) return false//菜品价格发生改变
            if (oldItem.isDiscountable!= newItem.isDiscountable) return false//是否可以打折发生改变
            if (oldItem.image != newItem.image) return false
            if (oldItem.description != newItem.description) return false
            if (oldItem.checkFlags != newItem.checkFlags) return false//标签
            if (oldItem.stock != newItem.stock) return false
            if (oldItem.count != newItem.count) return false//数量发生改变
            if (oldItem.atLeastNeedSelectCount != newItem.atLeastNeedSelectCount) return false//必选标签发生变化
            return judgeProfileAreEqual(oldItem, newItem)
        }
        return true

    }

    /**
     * Builds a Bundle with one key per changed group. For dish rows, a change to name or code maps
     * to CHANGE_DISH_NAME, and changes to checkFlags, description or isDiscountable share one key.
     * A dish whose price goes from 12 to 15 and cart count from 0 to 1 yields CHANGE_DISH_PRICE
     * and CHANGE_COUNT.
     */
    override fun getChangePayload(oldItem: MenuDishItemBean, newItem: MenuDishItemBean): Any {
        val bundle = Bundle()
        if (newItem.itemType == 300){
            if (oldItem.name != newItem.name){
                //只有标题名字发生改变
                bundle.putString(CHANGE_TITLE_NAME)
            }
        }else if (newItem.itemType == 400){
            if (oldItem.name != newItem.name || oldItem.code != newItem.code){//商品名称发生改变
                bundle.putString(CHANGE_DISH_NAME)
            }
            if (oldItem.price != newItem.price){//商品价格发生改变
                bundle.putString(CHANGE_DISH_PRICE)
            }
            if (oldItem.image != newItem.image){//图片发生改变
                bundle.putString(CHANGE_DISH_IMAGE)
            }
            if (oldItem.stock != newItem.stock){//库存发生改变
                bundle.putString(CHANGE_STOCK)
            }
            if (oldItem.count != newItem.count){//数量发生改变
                bundle.putString(CHANGE_COUNT)
            }
            if (oldItem.atLeastNeedSelectCount != newItem.atLeastNeedSelectCount){//必选标签发生变化
                bundle.putString(CHANGE_MUST_TAG)
            }
            if (oldItem.checkFlags != newItem.checkFlags || oldItem.description != newItem.description || oldItem.isDiscountable != newItem.isDiscountable){//标签、描述或是否可以打折发生改变
                bundle.putString(CHANGE_FLAGS_AND_DESCRIPTION_AND_DISCOUNTABLE)
            }
            if (!judgeProfileAreEqual(oldItem, newItem)){//标签发生改变
                // Uses the standard two-argument Bundle.putString, storing CHANGE_DISH_PROFILE as
                // both key and value, unlike the single-argument helper used above.
                bundle.putString(CHANGE_DISH_PROFILE,CHANGE_DISH_PROFILE)
            }
        }
        return bundle
    }

    /**
     * True only when isNewest, isSpiciest, isColdest and isVegetable all match; any one flipping
     * makes the dish content differ and adds CHANGE_DISH_PROFILE.
     */
    private fun judgeProfileAreEqual(oldItem: MenuDishItemBean, newItem: MenuDishItemBean): Boolean {
        if (oldItem.isNewest != newItem.isNewest || oldItem.isSpiciest != newItem.isSpiciest
            || oldItem.isColdest != newItem.isColdest || oldItem.isVegetable != newItem.isVegetable){
            return  false
        }
        return  true
    }

    companion object{
        const val CHANGE_TITLE_NAME = "CHANGE_TITLE_NAME"
        const val CHANGE_DISH_PROFILE = "CHANGE_DISH_PROFILE"
        const val CHANGE_DISH_NAME = "CHANGE_DISH_NAME"
        const val CHANGE_DISH_PRICE = "CHANGE_DISH_PRICE"
        const val CHANGE_STOCK = "CHANGE_STOCK"//库存
        const val CHANGE_COUNT = "CHANGE_COUNT"//购物车数量
        const val CHANGE_LIMIT_COUNT = "CHANGE_LIMIT_COUNT"
        const val CHANGE_DISH_IMAGE = "CHANGE_DISH_IMAGE"
        const val CHANGE_MUST_TAG = "CHANGE_MUST_TAG"//必选标签
        const val CHANGE_FLAGS_AND_DESCRIPTION_AND_DISCOUNTABLE = "CHANGE_FLAGS_AND_DESCRIPTION_AND_DISCOUNTABLE"//标签或者描述或者是否可以打折
    }
}
