/*
 * Base implementation of INetResponse that keeps code, message, error list and payload in
 * protected fields and returns them as they are, leaving isSuccess to subclasses.
 */
package com.ixlanor.module_venom.data_base

/**
 * description：默认的通用Bean写法，开发者也有可能有自己特有的结构，只提供参考实现，开发者可自己定制
 */
abstract class DefaultRootData<T> : INetResponse<T> {

    protected var code: Int = 0

    protected var msg: String? = null
        private set

    protected var errors: List<ErrorsBean>? = null//里面有错误信息
        private set

    protected var data: T? = null

    override fun code(): Int {
        return code
    }

    override fun data(): T? {
        return data
    }

    /**
     * A missing message comes back as an empty string, so callers never get null here.
     */
    override fun msg(): String {
        return msg ?: ""
    }

    override fun errors(): List<ErrorsBean>? {
        return errors
    }

}
