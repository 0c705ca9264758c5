/*
 * View model with no logic, backed by a new EmptyDataSource.
 */
package com.ixlanor.module_components.fragment.viewmodel

import com.ixlanor.module_components.fragment.datasource.EmptyDataSource

class EmptyViewModel : HPBaseViewModel<EmptyDataSource>() {
    override fun initDataSource() = EmptyDataSource()
}
