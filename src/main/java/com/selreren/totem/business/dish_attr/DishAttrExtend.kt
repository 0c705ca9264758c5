/*
 * Builds a remark string for an order item from its attributes and remarks. Each public getter
 * filters the item's attrs by one CloudDishAttrTypeEnum code through getAttr. getRemark joins
 * those lists and the remarks into marked sections and wraps the result with the html helpers for
 * italic, color and new-line tags. hasRemark only checks whether that string is null or empty.
 */
package com.selreren.totem.business.dish_attr

import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.improve.html.htmlItalicTag
import com.ixlanor.module_base.system.improve.html.htmlNewLineTag
import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum
import com.selreren.base.model.newkitchen.KitchenRemarkTypeEnum
import com.selreren.base.model.totem_order.TotemOrderItemBean

fun TotemOrderItemBean.getTasteList(): ArrayList<CloudDishAttrBean> {
    return this.getAttr(CloudDishAttrTypeEnum.TASTE.code)
}

fun TotemOrderItemBean.getAddIngredientList(): ArrayList<CloudDishAttrBean> {
    return this.getAttr(CloudDishAttrTypeEnum.ADD_INGREDIENT.code)
}

fun TotemOrderItemBean.getRemoveIngredientList(): ArrayList<CloudDishAttrBean> {
    return this.getAttr(CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code)
}

/**
 * Despite its name, this returns the SPEC-type attributes, which getRemark prints with their
 * counts.
 */
fun TotemOrderItemBean.getIngredientList(): ArrayList<CloudDishAttrBean> {
    return this.getAttr(CloudDishAttrTypeEnum.SPEC.code)
}

fun TotemOrderItemBean.getAllergenList(): ArrayList<CloudDishAttrBean> {
    return this.getAttr(CloudDishAttrTypeEnum.ALLERGEN.code)
}

fun TotemOrderItemBean.hasRemark(): Boolean {
    // This builds the whole remark string just to test it, so it also requires remarks to be
    // non-null.
    if (getRemark().isNullOrEmpty()) {
        return false
    }
    return true
}

fun TotemOrderItemBean.getRemark(): String? {
    val builder: StringBuilder = StringBuilder()
    val addIngredient = this.getAddIngredientList()
    val removeIngredient = this.getRemoveIngredientList()
    val ingredient = this.getIngredientList()
    val taste = this.getTasteList()
    val remarks = this.remarks
    // Sections appear in a fixed order, marked "+", "-", "*", "**" and "***", with entries joined
    // by commas; for example, one added Cheese, one Spicy taste and no remarks give +Cheese, a
    // new-line tag, then **Spicy.
    if (addIngredient.isNotEmpty()) {
        builder.append("+")
    }
    addIngredient.forEachIndexed { index, bean ->
        builder.append(bean.name)
        if (index != addIngredient.size - 1) {
            builder.append(",")
        } else {
            // A new-line tag follows a section's last entry only when some later section will
            // print, and remarks count only if non-empty.
            if (removeIngredient.isEmpty() && ingredient.isEmpty() && taste.isEmpty()) {
                if (remarks!!.isNotEmpty()) {
                    builder.append(htmlNewLineTag)
                }
            } else {
                builder.append(htmlNewLineTag)
            }
        }
    }
    if (removeIngredient.isNotEmpty()) {
        builder.append("-")
    }
    removeIngredient.forEachIndexed { index, bean ->
        builder.append(bean.name)
        if (index != removeIngredient.size - 1) {
            builder.append(",")
        } else {
            if (ingredient.isEmpty() && taste.isEmpty()) {
                if (remarks!!.isNotEmpty()) {
                    builder.append(htmlNewLineTag)
                }
            } else {
                builder.append(htmlNewLineTag)
            }
        }
    }
    if (ingredient.isNotEmpty()) {
        builder.append("*")
    }
    ingredient.forEachIndexed { index, bean ->
        builder.append(bean.name).append("×").append(bean.count)
        if (index != ingredient.size - 1) {
            builder.append(",")
        } else if (taste.isEmpty()) {
            if (remarks!!.isNotEmpty()) {
                builder.append(htmlNewLineTag)
            }
        } else {
            builder.append(htmlNewLineTag)
        }
    }
    if (taste.isNotEmpty()) {
        builder.append("**")
    }
    taste.forEachIndexed { index, bean ->
        builder.append(bean.name)
        if (index != taste.size - 1) {
            builder.append(",")
        } else {
            if (remarks!!.isNotEmpty()) {
                builder.append(htmlNewLineTag)
            }
        }
    }
    // This check runs on every call, so a null remarks list throws NullPointerException even when
    // all attribute lists are empty.
    if (remarks!!.isNotEmpty()) {
        builder.append("***")
    }
    remarks.forEachIndexed { index, orderRemarkBean ->
        if (orderRemarkBean.type == KitchenRemarkTypeEnum.DISH_REMARK.code) {
            builder.append(htmlColorTag(orderRemarkBean.text, "#ffffff"))
        } else {
            builder.append(htmlColorTag(orderRemarkBean.text, "#FF6F00"))
        }
        if (index != remarks.size - 1) {
            builder.append(",")
        }
    }
    // Null rather than an empty string means the item has no attributes and no remarks.
    return if (builder.isEmpty()) {
        null
    } else htmlItalicTag(builder.toString())
}

private fun TotemOrderItemBean.getAttr(type: Int): ArrayList<CloudDishAttrBean> {
    val result: ArrayList<CloudDishAttrBean> = ArrayList()
    // A null attrs gives an empty list, and matches keep their original order.
    this.attrs?.forEach {
        if (type == it.type) {
            result.add(it)
        }
    }
    return result
}
