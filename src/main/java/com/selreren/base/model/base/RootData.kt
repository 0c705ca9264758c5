/*
 * Response wrapper treating only code 20000 as success.
 */
package com.selreren.base.model.base

import com.ixlanor.module_venom.data_base.DefaultRootData

class RootData<T> : DefaultRootData<T>() {

    override val isSuccess: Boolean
        get() = code == 20000

}
