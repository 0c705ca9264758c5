/*
 * Returns true only when the dish type code equals one of the seven CloudDishType codes tested
 * below; every other code returns false.
 */
package com.selreren.totem.business.dish

import com.selreren.base.model.dish.CloudDishType

fun dishIsCreatedBySystem(dishType: Int): Boolean{
    if ((dishType == CloudDishType.CHILD.code || dishType == CloudDishType.ADULT.code)
        || (dishType == CloudDishType.CHILD_SEAT.code || dishType == CloudDishType.ADULT_SEAT.code)
        || dishType == CloudDishType.PACKAGE.code || dishType == CloudDishType.DELIVERY_FEE.code
        || dishType == CloudDishType.AVERAGE.code
        ){
        return true
    }
    return false
}
