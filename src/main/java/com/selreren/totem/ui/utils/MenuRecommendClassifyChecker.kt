package com.selreren.totem.ui.utils

import com.selreren.base.model.cart.CartDataBean
import com.selreren.base.model.menu.CloudMenuClassifyBean
import com.selreren.base.model.menu.MenuCategoryBean
import com.selreren.totem.business.db.RecommendClassifyController

/**
 * Finds the categories staff marked as recommended (stored in Room) that have no dish in the cart.
 */
object MenuRecommendClassifyChecker {

    /**
     * Menu categories, in menu order, whose id is in the recommended set and none of whose dishes
     * is on a cart line. Empty when the menu is not loaded or nothing is recommended.
     */
    suspend fun getNeedRecommendClassifyIds(
        cartDetailModel: CartDataBean?,
        classifyDishes: CloudMenuClassifyBean?
    ): List<MenuCategoryBean> {
        val categories = classifyDishes?.categories
        if (categories.isNullOrEmpty()) {
            return emptyList()
        }
        val recommendIds = RecommendClassifyController.getAllClassifiesIds()
        if (recommendIds.isEmpty()) {
            return emptyList()
        }
        val cartItemIds = cartDetailModel?.items?.mapNotNull { it.itemId }?.toSet() ?: emptySet()
        return categories.filter { category ->
            category.id in recommendIds && category.items.orEmpty().none { it.id in cartItemIds }
        }
    }
}
