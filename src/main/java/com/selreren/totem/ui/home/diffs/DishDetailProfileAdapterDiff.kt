/*
 * Compares rows of a dish detail list for DiffUtil, where itemType picks which sub-object
 * (ingrendient, spec, attr, allergen or remark) identifies and describes a row. All three methods
 * branch on the old row's itemType. areItemsTheSame first rejects pairs whose itemType differs, so
 * the later branches can read the same sub-object from both rows. getChangePayload returns a
 * Bundle with one key per changed group, covering the same fields areContentsTheSame compares.
 */
package com.selreren.totem.ui.home.diffs

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.ixlanor.module_improve.data.putString
import com.selreren.base.model.dish.DishDetailProfileBean

class DishDetailProfileAdapterDiff :DiffUtil.ItemCallback<DishDetailProfileBean>() {

    override fun areItemsTheSame(oldItem: DishDetailProfileBean, newItem: DishDetailProfileBean): Boolean {
        if (oldItem.itemType != newItem.itemType)return false
        // Types 1, 300 and 5 are identified by ingredient name, and types 3, 31 and 32 by
        // ingredient id. A type 100 row always pairs with any other type 100 row, and itemTypes
        // not listed here also always pair.
        if (oldItem.itemType == 1  || oldItem.itemType == 300 || oldItem.itemType == 5){
            //判断两个食材是否是同一个
            return oldItem.ingrendient.name == newItem.ingrendient.name
        }else if (oldItem.itemType == 100){
            return true
        }else if (oldItem.itemType == 200){
           return oldItem.attr.id == newItem.attr.id
        }else if (oldItem.itemType == 3 || oldItem.itemType == 31 || oldItem.itemType == 32){
            return oldItem.ingrendient.id == newItem.ingrendient.id
        }else if (oldItem.itemType == 4){
            return oldItem.allergen.id == newItem.allergen.id
        }
        else if (oldItem.itemType == 77){
            return oldItem.remark == newItem.remark
        }
        return true
    }

    override fun areContentsTheSame(oldItem: DishDetailProfileBean, newItem: DishDetailProfileBean): Boolean {
        // For types 1, 300 and 5, names already matched in areItemsTheSame, so a renamed
        // ingredient there shows up as a remove plus insert. For types 3, 31 and 32, a rename
        // under the same id, say id 7, returns false here and reaches getChangePayload.
        if (oldItem.itemType == 1  || oldItem.itemType == 300  || oldItem.itemType == 5   || oldItem.itemType == 3 || oldItem.itemType == 31  || oldItem.itemType == 32){
            //判断两个食材是否是同一个
            return oldItem.ingrendient.name == newItem.ingrendient.name
        }else if (oldItem.itemType == 100){
            val oldSpec = oldItem.spec
            val newSpec = newItem.spec
            if (oldSpec.pricingType != newSpec.pricingType)return false
            return oldSpec.selectScope == newSpec.selectScope
        }else if (oldItem.itemType == 200){
            val oldAttr = oldItem.attr
            val newAttr = newItem.attr
            if (oldAttr.name != newAttr.name)return false
            if (oldAttr.price != newAttr.price)return false
            if (oldAttr.image != newAttr.image)return false
            if (oldAttr.stock != newAttr.stock)return false
            return true
        }else if (oldItem.itemType == 4){
            val oldAllergen = oldItem.allergen
            val newAllergen = newItem.allergen
            return oldAllergen.name == newAllergen.name
        }
        // Type 77 and unlisted types always report equal content, so once paired they are never
        // rebound with a payload.
        return true
    }

    /**
     * Adds at most one key per row. Ingredient rows add CHANGE_INGREDIENT_NAME. Type 100 puts a
     * pricingType or selectScope change under one key. Type 200 groups name, price, image and
     * stock changes under CHANGE_CUSTOM_ITEM. Type 4 adds CHANGE_ALLERGENIC.
     */
    override fun getChangePayload(oldItem: DishDetailProfileBean, newItem: DishDetailProfileBean): Any {
        val bundle = Bundle()
        if (oldItem.itemType == 1
            || oldItem.itemType == 300
            || oldItem.itemType == 5
            || oldItem.itemType == 3
            || oldItem.itemType == 31
            || oldItem.itemType == 32) {
            //判断两个食材是否是同一个
            if (oldItem.ingrendient.name != newItem.ingrendient.name) {//食材名称发生改变
                bundle.putString(CHANGE_INGREDIENT_NAME)
            }
        }
        else if (oldItem.itemType == 100){//规格profile
            val oldSpec = oldItem.spec
            val newSpec = newItem.spec
            if (oldSpec.pricingType != newSpec.pricingType
                ||oldSpec.selectScope != newSpec.selectScope){
                //当规格发生改变
                bundle.putString(CHANGE_PRICE_TYPE_AND_SELECT_SCOPE)
            }
        }
        else if (oldItem.itemType == 200){//自定义item
            val oldAttr = oldItem.attr
            val newAttr = newItem.attr
            if (oldAttr.name != newAttr.name
                || oldAttr.price != newAttr.price
                ||oldAttr.image != newAttr.image
                ||oldAttr.stock != newAttr.stock){
                bundle.putString(CHANGE_CUSTOM_ITEM)
            }
        }else if (oldItem.itemType == 4){
            val oldAllergen = oldItem.allergen
            val newAllergen = newItem.allergen
            if (oldAllergen.name != newAllergen.name) {
                bundle.putString(CHANGE_ALLERGENIC)
            }
        }
        return bundle
    }


    companion object {
        const val CHANGE_CUSTOM_ITEM = "CHANGE_CUSTOM_ITEM"
        const val CHANGE_PRICE_TYPE_AND_SELECT_SCOPE = "CHANGE_PRICE_TYPE_AND_SELECT_SCOPE"//profile发生改变
        const val CHANGE_INGREDIENT_NAME = "CHANGE_INGREDIENT_NAME"//食材的名称发生改变
        const val CHANGE_ALLERGENIC = "CHANGE_ALLERGENIC"//过敏源
    }
}
