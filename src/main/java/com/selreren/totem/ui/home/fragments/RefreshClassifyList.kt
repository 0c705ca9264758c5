/*
 * Rebuilds the classify and dish lists from classifyDishes, can scroll both back to the top, then
 * hides loading and reloads the cart.
 */
package com.selreren.totem.ui.home.fragments

import com.ixlanor.module_loading.dismissLoading
import com.valvomex.developmentReady.extend.moveItemToTop
import com.selreren.totem.ui.home.menu_helper.coverClassifyLimitData
import com.selreren.totem.ui.home.menu_helper.getCart

internal suspend fun TotemMenuFragment.refreshClassifyList(scrollToTop: Boolean) {
    coverClassifyLimitData(classifyDishes?.categories)
    setFirstClassifyData(scrollToTop)
    // Requires classifyDishes and its categories to be non-null here.
    setDishListData(classifyDishes?.categories!!)
    if (scrollToTop) {
        if (menuDishAdapter.mDiffUtil.currentList.isNotEmpty() && menuClassifyAdapter.mDiffUtil.currentList.isNotEmpty()) {
            // Scrolls only when both lists hold items, after a 300 ms delay.
            binding.dishRv.postDelayed({
                binding.dishRv.moveItemToTop(0)
                binding.classifyRv.moveItemToTop(0)
            }, 300)
        }
    }
    dismissLoading()
    getCart()
}
