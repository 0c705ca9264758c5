package com.selreren.base.business.dish.price_calculater

import com.ixlanor.module_resource.getter.getStringX
import com.selreren.base.R
import com.selreren.base.model.dish.SelectScopeEnum

/**
 * Label before a spec group's "count/(min-max)": which options the count covers.
 */
object LadderPriceTitleUtil {
    fun getTitle(selectScope: Int): String = when (selectScope) {
        SelectScopeEnum.FREE.code -> getStringX(R.string.select_dish_num)
        SelectScopeEnum.PRICE.code -> getStringX(R.string.select_dish_num_price_over_0)
        else -> getStringX(R.string.select_dish_num_all)
    }
}
