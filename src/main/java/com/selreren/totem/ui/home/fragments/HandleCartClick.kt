/*
 * Before opening the cart, sums each classify's atLeastNeedSelectCount; if any remain, selects and
 * scrolls to the first unfinished classify and shows a toast, otherwise opens the cart.
 */
package com.selreren.totem.ui.home.fragments

import androidx.core.os.bundleOf
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.valvomex.developmentReady.extend.toast
import com.selreren.totem.R

internal suspend fun TotemMenuFragment.handleCartClick() {
    // A true result stops here, skipping both the count check and the cart.
    if (checkRecommendClassify()) return
    val currentList = menuClassifyAdapter.mDiffUtil.currentList
    var notSelectCount = 0
    currentList.forEach {
        // Null counts add zero; counts 2, null and 1 give 3.
        notSelectCount += (it.atLeastNeedSelectCount ?: 0)
    }
    // 执行检查，
    if (notSelectCount > 0) {
        // A positive sum means at least one count is positive, so this index is never -1.
        val firstNotSelectIndex =
            currentList.indexOfFirst { (it.atLeastNeedSelectCount ?: 0) > 0 }
        val firstNotSelectClassify =
            menuClassifyAdapter.mDiffUtil.currentList[firstNotSelectIndex]
        menuClassifyAdapter.mDiffUtil.currentList.forEach {
            it.isSelect = it.id == firstNotSelectClassify.id
        }
        menuClassifyAdapter.notifyAllItem(bundleOf("CHANGE_SELECT" to "CHANGE_SELECT"))
        menuClassifyAdapter.click(firstNotSelectClassify, firstNotSelectIndex)
        scrollToPositionIfNeeded(binding.classifyRv, firstNotSelectIndex)
        toast(getStringX(R.string.must_not_enought))
        return
    } else {
        toCartFragment()
    }
}
