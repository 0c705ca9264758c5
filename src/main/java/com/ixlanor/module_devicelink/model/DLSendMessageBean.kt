package com.ixlanor.module_devicelink.model

/**
 * 发送的消息: topic is a [com.ixlanor.module_devicelink.constant.DLTopic] value; sent as JSON over TCP.
 */
data class DLSendMessageBean(
    val topic: String,
    val transmission: DLTransmission?
)
