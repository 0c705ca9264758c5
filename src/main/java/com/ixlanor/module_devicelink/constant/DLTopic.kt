/*
 * Each topic's value string, as bytes, is the UDP request that DLDeviceDiscover sends.
 */
package com.ixlanor.module_devicelink.constant

/**
 * 各个功能的UDP消息的topic
 */
enum class DLTopic(val value: String) {
    FIND_DEVICE("find_device"),//设备发现

    SEND_MESSAGE("send_message"),//发送信息
}
