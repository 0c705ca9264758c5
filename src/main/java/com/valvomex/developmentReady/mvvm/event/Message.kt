package com.valvomex.developmentReady.mvvm.event

/**
 * 消息
 */
class Message @JvmOverloads constructor(
    /**
     * 消息码
     */
    var code: Int = 0,

    /**
     * 消息内容
     */
    var msg: String = "",


    var arg1: Int = 0,

    var arg2: Int = 0,

    var obj: Any? = null,
)
