/*
 * Suspending handler that maps a topic and an optional incoming transmission to a non-null
 * transmission.
 */
package com.ixlanor.module_devicelink.callback

import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.model.DLTransmission

interface DLReceiveInformationListener {
    suspend fun message(topic: DLTopic, transmission: DLTransmission?): DLTransmission
}
