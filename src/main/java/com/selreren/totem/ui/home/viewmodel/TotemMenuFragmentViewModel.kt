/*
 * View model with no data to load; it builds an empty data source and holds one mutable flag,
 * eatin, which starts as true.
 */
package com.selreren.totem.ui.home.viewmodel

import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.HPBaseViewModel

class TotemMenuFragmentViewModel : HPBaseViewModel<EmptyDataSource>() {

    var eatin = true

    override fun initDataSource(): EmptyDataSource {
        return EmptyDataSource()
    }

}
