package com.ixlanor.module_venom.data_base

/**
 * description：约束网络通用响应的数据结构，开发者不能定制的东西。
 */
interface INetResponse<T> {


    /**
     * 判断请求是否成功，比如根据 code == 200 判断
     */
    val isSuccess: Boolean

    /**
     * 网络接口状态码
     */
    fun code(): Int

    /**
     * 网络接口提示信息
     */
    fun msg(): String

    /**
     * 网络接口数据
     */
    fun data(): T?

    /**
     * 错误列表
     */
    fun errors(): List<ErrorsBean>?

}
