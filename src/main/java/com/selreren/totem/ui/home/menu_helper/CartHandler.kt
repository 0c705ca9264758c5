/*
 * Fetches the kiosk cart and the menu's cloud counters, and turns them into per-category minimum
 * and remaining counts and per-dish remaining, stock and cart counts. Both functions run the same
 * two suspending requests in sequence: cart presubmit first, then the item counter, and they stop
 * early if the counter request fails. coverClassifyLimitData fills a category list passed in,
 * while getCart updates the rows already shown by the two adapters and then tells them to rebind.
 * Minimum counts are kept in a shared map keyed by category id so that dish rows can read their
 * category's value.
 */
package com.selreren.totem.ui.home.menu_helper

import androidx.core.os.bundleOf
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.requester.netRequestCoroutine
import com.selreren.base.model.cart.CartDataBean
import com.selreren.base.model.menu.MenuCategoryBean
import com.selreren.base.model.order.CloudCounter
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.ui.home.fragments.TotemMenuFragment
import kotlin.math.max

private val map = HashMap<String, Int?>()
/**
 * The lazy delegate is created once at file level, so every TotemMenuFragment instance reads and
 * writes the same map rather than one of its own.
 */
val TotemMenuFragment.atLeastNeedSelectCountMap: HashMap<String, Int?> by lazy {map}

/**
 * 处理限购数量数据
 * @param classifyData
 */
suspend fun TotemMenuFragment.coverClassifyLimitData(classifyData: List<MenuCategoryBean>?) {
    loading()
    val cartParams: MutableMap<String, Any?> = HashMap()
    // Throws if menuId is null, unlike getCart, which checks menuId before making any request.
    cartParams["menuId"] = menuId!!
    cartParams["adultCount"] = OrderConstant.adultCount
    cartParams["childCount"] = OrderConstant.childCount
    val cartBean = netRequestCoroutine(Rc.getApiV1.getCardList(apiV3 + "cart/totem/presubmit",cartParams))
    // On failure cartDetailModel keeps whatever it held before.
    if(cartBean.success()) cartDetailModel = cartBean.data() as CartDataBean
    val counterParams: MutableMap<String, Any?> = HashMap()
    counterParams["menuId"] = menuId!!
    val counterBean = netRequestCoroutine(
    Rc.getApiV1.getOrderedCount(
    apiV3 + "cater/totem/menu/item/counter",
        counterParams
        )
    )
    if(counterBean.fail()) return
    val cloudCounterBean: CloudCounter = counterBean.data() as CloudCounter
    val addedCountMap: MutableMap<String, Int?> = HashMap()
    val orderCountMap: MutableMap<String, Int?> = HashMap()
    val itemOrderCountMap: MutableMap<String, Int?> = HashMap()
    val itemStockMap: MutableMap<String, Int?> = HashMap()
    for (cloudCounterCategory in cloudCounterBean.categories ?: mutableListOf()) {
        orderCountMap[cloudCounterCategory.id] = cloudCounterCategory.orderCount
        addedCountMap[cloudCounterCategory.id] = cloudCounterCategory.addedCount
    }
    for (cloudCounterItem in cloudCounterBean.items ?: mutableListOf()) {
        itemOrderCountMap[cloudCounterItem.id] = cloudCounterItem.orderCount
        itemStockMap[cloudCounterItem.id] = cloudCounterItem.stock
    }
    for (rv_value in classifyData ?: mutableListOf()) {
        val addedCount = addedCountMap[rv_value.id] ?: 0
        val orderCount = orderCountMap[rv_value.id] ?: 0
        if (rv_value.minCount == null) {
            rv_value.atLeastNeedSelectCount = null //未设置最低点餐
        } else {
            // Clamped at zero. For example, minCount 3 with 1 already added gives 2, while 5
            // already added gives 0 instead of -2.
            rv_value.atLeastNeedSelectCount = max(rv_value.minCount!! - addedCount, 0)
        }
        atLeastNeedSelectCountMap[rv_value.id] = rv_value.atLeastNeedSelectCount
        // A null remainCount is used when either no maximum is set or the counter is not limited,
        // so limits apply only when both hold.
        if (rv_value.maxCount == null || !cloudCounterBean.isLimited()) {
            rv_value.remainCount = null //未设置最高点餐
        } else {
            // For example, maxCount 4 with 6 already ordered gives 0.
            rv_value.remainCount = max(rv_value.maxCount!! - orderCount, 0)
        }

        for (item in rv_value.items) {
            val itemOrderCount =itemOrderCountMap[item.id] ?: 0
            if (item.maxCount == null || !cloudCounterBean.isLimited()) {
                item.remainCount = null //未设置最高点餐
            } else {
                item.remainCount = max(item.maxCount!! - itemOrderCount, 0)
            }
            // An item missing from the counter response gets a null stock, not 0.
            item.stock = itemStockMap[item.id]
        }
    }
    dismissLoading()
}


/**
 * 拿购物车
 */
suspend fun TotemMenuFragment.getCart() {
    if (menuId.isNullOrEmpty()) return
    val cartParams: MutableMap<String, Any?> = HashMap()
    cartParams["menuId"] = menuId!!
    cartParams["adultCount"] = OrderConstant.adultCount
    cartParams["childCount"] = OrderConstant.childCount
    val cartBean:NetGoResultWraaperBean<CartDataBean> = netRequestCoroutine(Rc.getApiV1.getCardList(
        apiV3 + "cart/totem/presubmit",
        cartParams
    ))
    if(cartBean.success()) {
        cartDetailModel = cartBean.data() as CartDataBean
        // Runs only on success, so the cart button state comes from the fresh cart.
        setCartButtonEnable(cartDetailModel!!)
    }
    // Cloud Counter
    val counterParams: MutableMap<String, Any?> = HashMap()
    counterParams["menuId"] = menuId!!
    val counterBean:NetGoResultWraaperBean<CloudCounter> = netRequestCoroutine(Rc.getApiV1.getOrderedCount(
            apiV3 + "cater/totem/menu/item/counter",
            counterParams
        ))
    if(counterBean.fail()) return
    val cloudCounterBean: CloudCounter = counterBean.data() as CloudCounter
    val addedCountMap: MutableMap<String, Int?> = HashMap()
    val orderCountMap: MutableMap<String, Int?> = HashMap()
    val itemOrderCountMap: MutableMap<String, Int?> = HashMap()
    val itemStockMap: MutableMap<String, Int?> = HashMap()
    val cartItemCountMap: MutableMap<String, Int?> = HashMap()
    for (cloudCounterCategory in cloudCounterBean.categories ?: mutableListOf()) {
        orderCountMap[cloudCounterCategory.id] = cloudCounterCategory.orderCount
        addedCountMap[cloudCounterCategory.id] = cloudCounterCategory.addedCount
    }
    for (cloudCounterItem in cloudCounterBean.items ?: mutableListOf()) {
        itemOrderCountMap[cloudCounterItem.id] = cloudCounterItem.orderCount
        itemStockMap[cloudCounterItem.id] = cloudCounterItem.stock
    }

    //更新分类数据
    val menuClassifyData = menuClassifyAdapter.mDiffUtil.currentList
    for (menuCategoryBean in menuClassifyData) {
        val addedCount = addedCountMap[menuCategoryBean.id] ?: 0
        val orderCount = orderCountMap[menuCategoryBean.id] ?: 0
        if (menuCategoryBean.minCount == null) {
            menuCategoryBean.atLeastNeedSelectCount = null
        } else {
            menuCategoryBean.atLeastNeedSelectCount = max(menuCategoryBean.minCount!! - addedCount, 0)
        }
        // This must run before the dish loop below, which looks up each dish's minimum here by its
        // pcid. Reversing the order would leave dishes showing stale values.
        atLeastNeedSelectCountMap[menuCategoryBean.id] = menuCategoryBean.atLeastNeedSelectCount
        if (menuCategoryBean.maxCount == null || !cloudCounterBean.isLimited()) {
            menuCategoryBean.remainCount = null
        } else {
            menuCategoryBean.remainCount = max(menuCategoryBean.maxCount!! - orderCount, 0)
        }
    }
    // The bundle keys act as payloads, so the adapter can rebind only the remain-count and
    // must-select parts of each row.
    menuClassifyAdapter.notifyAllItem(bundleOf(
        "CHANGE_REMAIN_COUNT" to "CHANGE_REMAIN_COUNT",
        "CHANGE_MUST_TAG" to "CHANGE_MUST_TAG",
    ))

//    计算当前购物车数量
    cartDetailModel?.items?.forEach {
        if(it.itemId!=null)
        // Sums all cart lines for the same itemId. For example, two lines of one dish with counts
        // 1 and 2 give 3. Lines with a null itemId are skipped.
        cartItemCountMap[it.itemId!!] = (cartItemCountMap[it.itemId!!] ?:0)  + it.count
    }

    //更新菜品数据
    val menuDishData = menuDishAdapter.mDiffUtil.currentList
    for (itemBean in menuDishData) {
        itemBean.atLeastNeedSelectCount = atLeastNeedSelectCountMap[itemBean.pcid]
        val itemOrderCount = itemOrderCountMap[itemBean.id] ?: 0
        if (itemBean.maxCount == null || !cloudCounterBean.isLimited()) {
            itemBean.remainCount = null
        } else {
            itemBean.remainCount = max(itemBean.maxCount!! - itemOrderCount, 0)
        }
        itemBean.stock = itemStockMap[itemBean.id]
        // Dishes not in the cart are reset to 0, clearing any count left from an earlier run.
        itemBean.count = cartItemCountMap[itemBean.id] ?: 0

    }
    // Sends payloads for limit, stock, must-select tag and count, matching the four fields set in
    // the loop above.
    menuDishAdapter.notifyAllItem(bundleOf(
        "CHANGE_LIMIT_COUNT" to "CHANGE_LIMIT_COUNT",
        "CHANGE_STOCK" to "CHANGE_STOCK",
        "CHANGE_MUST_TAG" to "CHANGE_MUST_TAG",
        "CHANGE_COUNT" to "CHANGE_COUNT",
    ))
}
