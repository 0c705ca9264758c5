/*
 * Looks up the quantities or presence of selected attributes in flat lists of dish attributes or
 * order items. Set-meal entries are searched through one level of children, and other entries are
 * checked directly. Each lookup returns the first match met while iterating, or 0 or false when
 * nothing matches. The methods share no state and can be called in any order.
 */
package com.selreren.base.business.dish

import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum
import com.selreren.base.model.order.CloudOrderItemBean

object SpecCountUtil {
    /**
     * 获取当前数量
     */
    fun getMultiSpecAttrCount(
        attrs:List<CloudDishAttrBean>,
        dishIdOrIngredientId:String,
        parentId:String?,
        id:String,
        type:Int
    ):Int{
        // Returning from inside the inline forEach exits the whole function, so list order decides
        // which count wins when entries repeat.
        attrs.forEach { dishAttr ->
            // 判断是否属于套餐
            if (dishAttr.type == CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code){
                // Each child is matched on its group, its own id and its type, plus the parent set
                // meal's id, whatever the child's type is.
                dishAttr.children?.forEach { childrenAttr ->
                    if (childrenAttr.type == CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code){
                        if (childrenAttr.groupId==parentId&& dishAttr.attrId==dishIdOrIngredientId&&childrenAttr.attrId==id&&childrenAttr.type==type){
                            return childrenAttr.count
                        }
                    }else{
                        if (childrenAttr.groupId==parentId&& dishAttr.attrId==dishIdOrIngredientId&&childrenAttr.attrId==id&&childrenAttr.type==type){
                            return childrenAttr.count
                        }
                    }
                }
            }else{
                // Entries outside set meals match only on group and id. The dishIdOrIngredientId
                // and type arguments are not checked here.
                if (dishAttr.groupId==parentId&&dishAttr.attrId==id){
                    return dishAttr.count
                }
            }
        }
        return 0
    }

    /**
     * 查询套餐中的子菜式或者是加减菜 是否存在
     */
    fun getSetMealChildCountIfExist1(attrs: List<CloudOrderItemBean>, attrId: String, attrGroupId: String): Int {
        // Returns finalCount of the first order item with matching dish and group ids, or 0 if
        // there is none, so an absent item and a zero count look alike.
        return attrs.firstOrNull { it.dishId == attrId && it.groupId == attrGroupId }?.finalCount ?: 0
    }

    /**
     * 查询套餐中的子菜式或者是加减菜 是否存在
     */
    fun getSetMealChildCountIfExist(attrs: List<CloudDishAttrBean>,groupId: String,attrId: String,type: Int):Int{
        // All three of group, id and type must match. Children of set-meal entries are not
        // searched here.
        attrs.forEach { attr ->
            if (attr.groupId == groupId && attr.attrId==attrId&&attr.type==type){
                return attr.count
            }
        }
        return 0
    }

    /**
     * 普料可选品项的加 减
     */
    fun addAndRemoveIngrendSlectable(attrs: List<CloudDishAttrBean>,id:String,type: Int):Boolean{
        // Set-meal entries are searched only through their direct children. An entry counts as
        // present when both id and type match.
        attrs.forEach {
            if (it.type == CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code){
                it.children?.forEach { dishAttr ->
                    if (dishAttr.attrId==id&&dishAttr.type==type){
                        return true
                    }
                }
            }else{
                if (it.attrId==id&&it.type==type){
                    return true
                }
            }
        }

        return false
    }
}
