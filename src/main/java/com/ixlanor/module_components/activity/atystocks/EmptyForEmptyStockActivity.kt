/*
 * Supplies an activity with a fixed layout and an empty init. This lets currentActivity return a
 * non-null HPBaseActivity even when no activity is being tracked.
 */
package com.ixlanor.module_components.activity.atystocks

import android.os.Bundle

import com.ixlanor.module_components.R
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.databinding.DrActivityStockManagerEmptyAtyBinding

/**
 * 使用说明：栈为空时由 ActivityStackManager.currentActivity 返回的占位 Activity
 */
class EmptyForEmptyStockActivity : HPBaseActivity<DrActivityStockManagerEmptyAtyBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.dr_activity_stock_manager_empty_aty
    }

    override fun init(savedInstanceState: Bundle?) {
    }
}
