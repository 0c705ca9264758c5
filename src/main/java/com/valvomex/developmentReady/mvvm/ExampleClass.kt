/*
 * Gets a ViewModel from the owner's ViewModelProvider with the default no-argument factory, so the
 * same owner and type share one instance. The type is the first type argument of viewModelClass's
 * generic superclass, not viewModelClass itself; a superclass without type arguments fails the
 * cast.
 */
package com.valvomex.developmentReady.mvvm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixlanor.module_components.fragment.viewmodel.HPBaseViewModel
import java.lang.reflect.ParameterizedType

class ExampleClass<VM : HPBaseViewModel<*>>(owner: ViewModelStoreOwner, viewModelClass: Class<VM>) {
    /**
     * ViewModel对象
     */
    var mViewModel: VM?

    init {
        //取泛型父类的第一个实际类型参数作为ViewModel的类型
        val type = (viewModelClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        val mViewModelFactory: ViewModelProvider.NewInstanceFactory = ViewModelProvider.NewInstanceFactory()
        //绑定一个唯一性
        this.mViewModel = ViewModelProvider(owner, mViewModelFactory).get(type)
    }
}
