package com.selreren.base.model.dish

/**
 * Codes run consecutively from 101 to 106, one per attribute kind.
 */
enum class CloudDishAttrTypeEnum(val code: Int) {
    TASTE(101),      //附加选项
    ALLERGEN(102),   //过敏原
    ADD_INGREDIENT(103),   //加料
    REMOVE_INGREDIENT(104),   //去料
    SPEC(105),   //规格
    DISH_IN_SETMEAL(106),   //套餐内菜品
}
