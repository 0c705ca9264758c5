package com.ixlanor.module_devicelink.model

/**
 * 回复的消息: the receiver answers with the topic it got and its own transmission.
 */
data class DLResponseMessageBean(
    val topic: String,
    val transmission: DLTransmission
)
