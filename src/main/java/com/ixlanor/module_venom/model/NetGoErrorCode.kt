package com.ixlanor.module_venom.model

/**
 * ●NetGoErrorCode 描述:          框架本身产生的错误码
 */

enum class NetGoErrorCode(val code: Int) {
    /**
     * All codes share the 0x0003 high half and count up from 1 in the low half.
     */
    CANT_CONNECT_SERVICE(0x00030001),          //无法连接服务器
    JSON_ERROR(0x00030002),                    //json解析问题
    NETWORK_TIMEOUT(0x00030003),               //网络请求超时
    NETWORK_FRAMEWORK_ERROR(0x00030004),        //网络框架问题
    COROUTINE_CANCELED_ERROR(0x00030005),       //协程跑出的取消异常
    EXPECT_NOTNULL_BUT_NULL(0x00030006)         //拿到的数据null
}
