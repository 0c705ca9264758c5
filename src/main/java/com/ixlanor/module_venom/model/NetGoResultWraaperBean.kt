/*
 * Holds the outcome of one request: a success or fail state plus either data or an error type,
 * code and message. Each constructor fills only its own side, so callers check fail() or success()
 * before reading.
 */
package com.ixlanor.module_venom.model

import com.ixlanor.module_venom.error.NetErrorType

class NetGoResultWraaperBean<T> {

    //状态标志
    private var state: NetGoResultStateEnum

    //错误代码
    private var errorCode: Int? = null

    //错误信息
    private var errorMsg: String? = null

    //错误类型
    private var errorType: NetErrorType? = null

    //数据
    private var data: T? = null

    constructor(state: NetGoResultStateEnum, data: T?) {
        this.state = state
        this.data = data
    }

    /**
     * The Int parameter named errorType is stored as errorCode, and the NetErrorType is stored as
     * errorType.
     */
    constructor(state: NetGoResultStateEnum, errorReason: NetErrorType, errorType: Int, errorMsg: String) {
        this.state = state
        this.errorCode = errorType
        this.errorMsg = errorMsg
        this.errorType = errorReason
    }


    @Suppress("UNCHECKED_CAST")
    fun data(): T {
        return data as T
    }

    /**
     * On an object built by the data constructor, this and errorCode() throw NullPointerException.
     */
    fun errorType(): NetErrorType {
        return errorType!!
    }

    fun errorCode(): Int {
        return errorCode!!
    }

    fun errorMsg(): String {
        return errorMsg ?: "Unknown Error"
    }

    fun fail() = state == NetGoResultStateEnum.FAIL
    fun success() = state == NetGoResultStateEnum.SUCCESS

}
