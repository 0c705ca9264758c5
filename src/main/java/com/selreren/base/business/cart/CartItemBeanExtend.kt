/*
 * Splits a cart item's attrs into typed sublists by matching each attribute's type against a
 * CloudDishAttrTypeEnum code. Each property calls getAttr on every access, so it returns a freshly
 * built list rather than a cached one, and changing that list does not touch the item. Java-named
 * wrappers expose four of the properties as static functions.
 */
package com.selreren.base.business.cart

import com.selreren.base.model.cart.CloudCartItemBean
import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum

/**
 * 口味
 */
val CloudCartItemBean.tasteList: ArrayList<CloudDishAttrBean>
    get() = getAttr(CloudDishAttrTypeEnum.TASTE.code)

/**
 * 添加的配料
 */
val CloudCartItemBean.addIngredientList: ArrayList<CloudDishAttrBean>
    get() = getAttr(CloudDishAttrTypeEnum.ADD_INGREDIENT.code)

/**
 * 去除的配料
 */
val CloudCartItemBean.removeIngredientList: ArrayList<CloudDishAttrBean>
    get() = getAttr(CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code)

/**
 * 套餐中的菜
 */
val CloudCartItemBean.dishInSetMeal: ArrayList<CloudDishAttrBean>
    get() = getAttr(CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code)

/**
 * 配料
 */
val CloudCartItemBean.ingredientList: ArrayList<CloudDishAttrBean>
    get() = getAttr(CloudDishAttrTypeEnum.SPEC.code)

/**
 * 食物标签
 */
val CloudCartItemBean.allergenList: ArrayList<CloudDishAttrBean>
    get() = getAttr(CloudDishAttrTypeEnum.ALLERGEN.code)

/**
 * Keeps the order of attrs, and returns an empty list, never null, when attrs is null or nothing
 * matches.
 */
private fun CloudCartItemBean.getAttr(type: Int): ArrayList<CloudDishAttrBean> {
    var list: ArrayList<CloudDishAttrBean> = ArrayList()
    attrs?.forEach {
        if (type == it.type) {
            list.add(it)
        }
    }
    return list
}

/**
 * JvmName gives Java callers the name tasteListOf for this wrapper.
 */
@JvmName("tasteListOf")
fun getTasteList(item: CloudCartItemBean): ArrayList<CloudDishAttrBean> = item.tasteList

@JvmName("addIngredientListOf")
fun getAddIngredientList(item: CloudCartItemBean): ArrayList<CloudDishAttrBean> = item.addIngredientList

@JvmName("removeIngredientListOf")
fun getRemoveIngredientList(item: CloudCartItemBean): ArrayList<CloudDishAttrBean> = item.removeIngredientList

@JvmName("ingredientListOf")
fun getIngredientList(item: CloudCartItemBean): ArrayList<CloudDishAttrBean> = item.ingredientList
