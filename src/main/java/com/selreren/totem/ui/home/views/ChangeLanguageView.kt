/*
 * Fills a menuX popup body with a list of every SupportedLanguageEnum entry. init builds the
 * RecyclerView once: it creates the adapter, adds a 10dp interval decoration between rows, wraps
 * each enum entry in a LanguageBean in declaration order and hands the list to the adapter through
 * swap.
 */
package com.selreren.totem.ui.home.views

import android.content.Context

import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.ixlanor.module_ui.widgets.rv.decoration.RecyclerViewIntervalDecoration
import com.valvomex.developmentReady.widgets.menuX.custombase.MenuXCustomBase
import com.selreren.base.business.language.LanguageBean
import com.selreren.base.model.language.SupportedLanguageEnum
import com.selreren.totem.R
import com.selreren.totem.databinding.ViewChangeLanguageBinding
import com.selreren.totem.ui.home.adapters.LanguageAdapter

class ChangeLanguageView(context: Context) : MenuXCustomBase<ViewChangeLanguageBinding>(context) {
    lateinit var adapter: LanguageAdapter

    override fun getLayoutId(): Int {
        return R.layout.view_change_language
    }

    override fun init() {
        initRv()
    }

    private fun initRv() {
        // The callback given to the adapter only dismisses the hosting menuX; the adapter decides
        // when to call it.
        adapter = LanguageAdapter {
            menuX.dismiss()
        }
        binding.rv.initRecyclerView(adapter)
        binding.rv.addItemDecoration(
            RecyclerViewIntervalDecoration(
                10.getDp().toInt()
            )
        )
        val list = mutableListOf<LanguageBean>()
        SupportedLanguageEnum.entries.forEach {
            list.add(LanguageBean(it))
        }
        adapter.swap(list)
    }
}
