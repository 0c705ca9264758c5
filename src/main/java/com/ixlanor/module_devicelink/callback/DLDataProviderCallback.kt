/*
 * Callback through which a provider supplies the DLTransmission for a given DLTopic.
 */
package com.ixlanor.module_devicelink.callback

import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.model.DLTransmission

/**
 * 消息提供者的回调监听，提供消息的具体角色需要实现这个接口
 */
interface DLDataProviderCallback {
    fun dataProvider(topic: DLTopic): DLTransmission
}
