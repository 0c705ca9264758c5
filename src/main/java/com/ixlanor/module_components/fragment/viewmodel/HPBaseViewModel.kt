/*
 * Base view model that builds its data source, gives it viewModelScope and cancels it on clearing;
 * Factory serves a prebuilt view model to ViewModelProvider.
 */
package com.ixlanor.module_components.fragment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.ixlanor.module_components.fragment.datasource.HPBaseDataSource

abstract class HPBaseViewModel<DS : HPBaseDataSource> : ViewModel() {
    abstract fun initDataSource(): DS
    /**
     * initDataSource runs inside the base constructor, before subclass properties are initialised.
     */
    var source: DS = initDataSource()

    init {
        source.setCoroutineScope(viewModelScope)
    }
    override fun onCleared() {
        super.onCleared()
        source.viewmodelCleared()
    }

    class Factory<VM : ViewModel>(private val viewModel: VM) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns the held instance whatever modelClass is requested.
            return viewModel as T
        }
    }
}
